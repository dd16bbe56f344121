/*
 * Brings the database schema in line with the registered entity classes. For each class it creates
 * the table if it is absent, then adds a column for each non-static public field that the table
 * lacks. Column types come from the field's Java type. The field named by a ParentLink annotation
 * gets a reference to the parent class's table. Tables and columns that already exist are left
 * unchanged.
 */
package app.database;

import com.briverex.core.persistency.Persistency;
import com.briverex.core.persistency.helper.ColumnType;
import com.briverex.core.persistency.types.DatabaseLongValue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import app.chess.annotation.ParentLink;

public class DatabaseSetup {
    private final Persistency persistency;

    public DatabaseSetup(Persistency persistency) {
        this.persistency = persistency;
    }

    /**
     * Creates the missing tables and columns of the registered bean classes; a column named by the
     * class's ParentLink references the parent table.
     */
    public void run() {
        for (Class<?> entityClass : persistency.getConnection().getEntityClasses()) {
            String table = persistency.getTableName(entityClass);
            if (!persistency.tableExists(table)) {
                // createTable creates the table with its id column
                persistency.createTable(table, null);
            }
            ParentLink parentLink = entityClass.getAnnotation(ParentLink.class);
            for (Field field : entityClass.getFields()) {
                // getFields lists public fields only, inherited ones included, so non-public
                // fields never get columns.
                if (!Modifier.isStatic(field.getModifiers()) && !persistency.columnExists(table, field.getName())) {
                    String referencedTable = null;
                    if (parentLink != null && parentLink.parentReference().equals(field.getName())) {
                        referencedTable = persistency.getTableName(parentLink.parentClass());
                    }
                    persistency.addColumn(table, field.getName(), getColumnType(field.getType()), referencedTable);
                }
            }
        }
    }

    /**
     * Maps a field type to a column type. Byte arrays become BLOB. Long, primitive boolean, enums
     * and DatabaseLongValue types become LONG. Every other type becomes TEXT.
     */
    private ColumnType getColumnType(Class<?> type) {
        if (type == byte[].class) {
            return ColumnType.BLOB;
        }
        if (type == Long.class || type == boolean.class || type.isEnum() || DatabaseLongValue.class.isAssignableFrom(type)) {
            return ColumnType.LONG;
        }
        return ColumnType.TEXT;
    }
}
