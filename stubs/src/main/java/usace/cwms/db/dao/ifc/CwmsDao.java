// Stand-in for the missing database library: base interface of its DAOs.
package usace.cwms.db.dao.ifc;

public interface CwmsDao {
}
