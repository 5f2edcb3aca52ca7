// Stand-in for usace.cwms.db.dao: marks the classes that MineRenServiceLookup builds.
package usace.cwms.db.dao.ifc;

public interface MineRenSchemaCompatible {
}
