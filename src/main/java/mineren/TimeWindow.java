/*
 * Library time window type under the mineren package, built from a start and an end date.
 */
package mineren;

import java.util.Date;

public class TimeWindow extends usace.cwms.db.dao.util.TimeWindow
{
	public TimeWindow(Date startDate, Date endDate)
	{
		super(startDate, endDate);
	}

}
