// Stand-in for usace.cwms.db.dao: base interface of its DAOs.
package usace.cwms.db.dao.ifc;

public interface CwmsDao {
}
