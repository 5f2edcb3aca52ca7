package mineren;

/**
 * CwmsDao is the base interface for the CWMS data access objects (Cwms
 * location, catalog and others) to extend off.
 */
public interface CwmsDao extends usace.cwms.db.dao.ifc.CwmsDao {
}
