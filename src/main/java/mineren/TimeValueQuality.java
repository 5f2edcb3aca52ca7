/*
 * Library time-value-quality type under the mineren package, with no additions.
 */
package mineren;

public class TimeValueQuality extends usace.cwms.db.dao.util.TimeValueQuality
{
}
