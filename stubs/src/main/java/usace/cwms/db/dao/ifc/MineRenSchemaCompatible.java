// Stand-in for the missing database library: marks the classes that MineRenServiceLookup builds.
package usace.cwms.db.dao.ifc;

public interface MineRenSchemaCompatible {
}
