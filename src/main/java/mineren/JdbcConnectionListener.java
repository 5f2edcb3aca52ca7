/*
 * Marker interface that gives the library connection listener a mineren name and adds nothing.
 */
package mineren;

public interface JdbcConnectionListener extends usace.cwms.db.dao.util.message.JdbcConnectionListener
{		
}
