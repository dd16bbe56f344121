/*
 * Maps entity classes and Filter trees onto SQL text and leaves running that SQL to subclasses
 * through abstract hooks such as executeSql, queryList, insertRow, store and loadBytes. Most
 * public entry points wrap a private worker in TaskRunner.run when there is no result or
 * TaskRunner.execute when there is one. Reads go through buildSelect, which joins the column list,
 * a table name made from the lower-cased class name, the condition rendered recursively by
 * buildCondition, the ordering, limit and offset. readEntity turns a row back into an object field
 * by field. The only shared state is a database connection that getConnection creates lazily and
 * caches.
 */
package com.briverex.core.persistency;

import com.briverex.core.framework.App;
import com.briverex.core.framework.OS;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.helper.ColumnType;
import com.briverex.core.persistency.order.Order;
import com.briverex.core.persistency.types.DatabaseLongValue;

import app.bridge.TaskRunner;
import app.bridge.AppFacade;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import database.DbConnection;

import mapping.FieldUtil;
import mapping.PropertyReader;
import mapping.Dependent;
import mapping.IdGenerator;

import ordering.OrderBy;
import ordering.OrderList;
import ordering.OrderItem;

import filter.AndFilter;
import filter.EqualsFilter;
import filter.GreaterThanFilter;
import filter.LessThanFilter;
import filter.IsNullFilter;
import filter.IsNotNullFilter;
import filter.IdFilter;
import filter.NotEqualsFilter;
import filter.LikeFilter;
import filter.InFilter;
import filter.Filter;
import filter.OrFilter;
import filter.RangeFilter;

import statement.Statement;

import reflection.FieldTypes;
import app.util.ReflectionUtil;

import org.json.simple.JSONArray;

import org.json.simple.parser.JSONParser;

import codec.EnumCodec;

import org.json.simple.parser.ParseException;

/**
 * Subclasses supply the database-specific schema, write and read operations; the only instance
 * state here is the cached connection.
 */
public abstract class Persistency {
    /**
     * Schema hooks that take table and column names as plain strings; table names elsewhere in
     * this class come from getTableName.
     */
    public abstract boolean tableExists(String table);
    public abstract boolean columnExists(String table, String column);
    public abstract void addColumn(String table, String column, ColumnType columnType, String referencedTable);

    /**
     * Execute the SQL command(s).
     */
    public final void execute(final String sql) {
        // The task calls executeSqlInternal, which forwards to the subclass hook executeSql;
        // delete and deleteWhere reach the database only through this method.
        TaskRunner.run(() -> executeSqlInternal(sql));
    }
    protected abstract void executeSql(String sql);
    /**
     * Used by storeEntity, which assigns no id first, unlike insertRow, which insert calls only
     * after an id is set.
     */
    protected abstract void store(EntityBase entity);
    protected abstract void insertRow(EntityBase entity);
    /**
     * Whatever long this returns is what saveBytes hands back to its caller.
     */
    protected abstract long insertBytes(byte[] blob);

    /**
     * Creates an instance of the class and fills its fields from the reader.
     * List fields are read as JSON arrays of strings or enum values.
     */
    protected <T> T readEntity(Class<T> entityClass, PropertyReader propertyReader) {
        try {
            // The entity class needs a no-argument constructor; if it has none, the
            // NoSuchMethodException is wrapped in a RuntimeException below.
            T entity = entityClass.getDeclaredConstructor().newInstance();
            for (Field field : FieldUtil.getFields(entityClass)) {
                // Null columns are skipped, so such a field keeps the value the constructor gave
                // it.
                if (!propertyReader.isNull(field.getName())) {
                    // Types are matched by simple name, so a primitive long field has the name
                    // "long", matches no branch, is not a List and is rejected with "don't know
                    // long".
                    String simpleName = field.getType().getSimpleName();
                    Object value;
                    // DatabaseLongValue types are tested before the name checks; a fresh instance
                    // is made through its no-argument constructor and given the stored long.
                    if (DatabaseLongValue.class.isAssignableFrom(field.getType())) {
                        DatabaseLongValue longValue = (DatabaseLongValue) field.getType().getDeclaredConstructor()
                                .newInstance();
                        value = longValue;
                        longValue.setDatabaseLongValue(propertyReader.getLong(field.getName()));
                    } else if (field.getType().isEnum()) {
                        // Enums are stored as numbers, and EnumCodec.fromLong is the inverse of
                        // the EnumCodec.toLong used when rendering filter values.
                        long number = propertyReader.getLong(field.getName());
                        value = EnumCodec.fromLong(field.getType(), number);
                    } else if ("Long".equals(simpleName)) {
                        value = propertyReader.getLong(field.getName());
                    } else if ("String".equals(simpleName)) {
                        value = propertyReader.getValue(field.getName());
                    } else if ("boolean".equals(simpleName)) {
                        // Any non-null value is read as TRUE, matching the filter rule that stores
                        // true as 1 and false as null; a false column is null, is skipped above
                        // and leaves the field at false.
                        value = Boolean.TRUE;
                    } else {
                        // Every type not handled above must be a List; for example an Integer
                        // field fails with "don't know Integer".
                        if (!List.class.isAssignableFrom(field.getType())) {
                            throw new RuntimeException("don't know " + simpleName);
                        }
                        // The column holds a JSON array as text, such as ["a","b"] for string
                        // lists or [1,2] for enum lists.
                        String json = (String) propertyReader.getValue(field.getName());
                        ArrayList parsed = (JSONArray) new JSONParser().parse(json);
                        LinkedList list = new LinkedList<>();
                        // String lists are copied element by element; all other lists must hold
                        // enums, or reading fails.
                        if (FieldTypes.isListOf(field, String.class)) {
                            list.addAll(parsed);
                        } else {
                            if (!FieldTypes.isListOf(field, Enum.class)) {
                                throw new RuntimeException("not supported");
                            }
                            // The enum class comes from the field's generic type argument, so a
                            // List<Color> field decodes each number with Color.
                            Class enumClass = (Class) ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                            // json-simple parses whole numbers as Long, which is why the elements
                            // can be taken as Long and decoded one by one.
                            for (Long number : (ArrayList<Long>) parsed) {
                                list.add(EnumCodec.fromLong(enumClass, number.longValue()));
                            }
                        }
                        value = list;
                    }
                    // Values are written by field name, the same name that was used as the column
                    // name when reading.
                    ReflectionUtil.setFieldValue(entity, field.getName(), value);
                }
            }
            return entity;
        } catch (InstantiationException | IllegalAccessException | SecurityException | IllegalArgumentException | ParseException | NoSuchMethodException | InvocationTargetException e) {
            throw new RuntimeException(e);
        }
    }

    public abstract void createIndex(String table, String indexName, String indexColumns);
    public abstract void createTable(String table, String parentTable);

    /**
     * Rejects quotes, since the value is written into the SQL as a string literal.
     */
    private void assertNoQuotes(String s) {
        // Called only for string values of EqualsFilter and NotEqualsFilter; LikeFilter runs its
        // own, stricter checks.
        if (s.contains("'")) {
            throw new RuntimeException("not supported");
        }
        if (s.contains("\"")) {
            throw new RuntimeException("not supported");
        }
    }

    protected long generateId() {
        // Id generation is delegated to IdGenerator, which receives this instance.
        return IdGenerator.nextId(this);
    }

    /**
     * The column list follows FieldUtil.getFields order, the same fields readEntity fills, so each
     * selected column has a matching field; fields id and name give "id,name".
     */
    private String getColumnNames(final Class cls) {
        StringBuilder columnsStr = new StringBuilder();
        boolean isFirst = true;
        for (Field field : FieldUtil.getFields(cls)) {
            if (isFirst) {
                isFirst = false;
            } else {
                columnsStr.append(",");
            }
            columnsStr.append(field.getName());
        }
        return columnsStr.toString();
    }

    /**
     * return joined string separated by comma (,) of groups and counts.
     *
     * @param group - each entry is selected as "value as key"
     * @param count - [optional] added as is to the selected columns
     */
    private String buildColumnList(Map<String, String> group, String count) {
        // Example: group {day → "date(created)"} and count "count(1) as count" give "date(created)
        // as day,count(1) as count"; map iteration order decides the column order.
        StringBuilder result = new StringBuilder();
        List<String> selects = new LinkedList<>();
        if (group != null) {
            for (Map.Entry<String, String> columns : group.entrySet()) {
                selects.add(columns.getValue() + " as " + columns.getKey());
            }
        }
        if (count != null) {
            selects.add(count);
        }
        boolean isFirst = true;
        for (String column : selects) {
            if (isFirst) {
                isFirst = false;
            } else {
                result.append(",");
            }
            result.append(column);
        }
        return result.toString();
    }

    private void assignIdAndWrite(EntityBase value) {
        // An id already set by the caller is kept; only a null id is replaced by a generated one
        // before the row is written.
        if (value.id == null) {
            value.id = generateId();
        }
        insertRow(value);
    }

    /**
     * @param filter
     * @return number of rows
     */
    @SuppressWarnings("unchecked")
    public final int count(Class<? extends EntityBase> type, Filter filter) {
        // With a null group and a count expression, buildSelect selects only "count(1) as count",
        // adds no default ORDER BY and appends LIMIT 1; the alias count matches the CountResult
        // field.
        List<CountResult> result = (List<CountResult>) query(
                type,
                CountResult.class,
                null, // no groups
                "count(1) as count", // only count
                filter, null, 1);
        // Takes the first row and narrows its Long to int.
        return result.get(0).count.intValue();
    }

    public final byte[] loadBlob(final long blobId) {
        // The bytes come from the subclass hook loadBytes by way of loadBytesInternal, and the
        // value TaskRunner.execute returns is passed on.
        return TaskRunner.execute(() -> loadBytesInternal(blobId));
    }

    private byte[] loadBytesInternal(long blobId) {
        return loadBytes(blobId);
    }

    protected abstract byte[] loadBytes(long blobId);

    private EntityBase findSingle(final Class cls, final Long id) {
        // For id 5 on a class Person with fields id and name this builds "SELECT id,name FROM
        // person WHERE  id = 5  ORDER BY id ASC".
        final String selectSql = buildSelect(cls, null, null, new IdFilter(id), null, null, null);
        List<EntityBase> result = queryList(cls, selectSql);
        if (result.isEmpty()) {
            return null;
        }
        // Several rows with the same id are treated as an error instead of returning one of them.
        if (result.size() != 1) {
            throw new RuntimeException("more than 1 result");
        }
        return result.get(0);
    }

    /**
     * Fetch single row by id.
     *
     * @param id
     * @return the entity or null if there is no row with the id
     */
    public final <T extends EntityBase> T findById(final Class<T> type, final Long id) {
        // The unchecked cast to T holds because queryList is asked for rows of the same class.
        return (T) TaskRunner.execute(() -> findSingle(type, id));
    }

    /**
     * join IDs with , for e.g. statements like "col IN (1,2,3) ".
     */
    private String joinIds(Set<Long> c) {
        // Example: {1,2,3} gives "1,2,3"; element order follows the set's iteration order.
        // InFilter handles the empty set before calling this.
        StringBuilder result = new StringBuilder();
        for (Long elem : c) {
            if (result.length() > 0) {
                result.append(",");
            }
            result.append(elem.toString());
        }
        return result.toString();
    }

    /**
     * Builds the select query.
     * Table-Name is the classname in lower case.
     *
     * @param group - [optional] selected as "value as key"; entries whose key equals the value are grouped by
     * @param count - [optional] added as is to the selected columns
     * @param condition - [optional]
     * @param order - [optional]
     * @param limit - [optional]
     * @param offset - [optional] only together with limit
     * @return the SQL of the select query
     */
    private String buildSelect(
            final Class cls,
            final Map<String, String> group,
            final String count,
            final Filter condition,
            final OrderBy order,
            final Integer limit,
            final Integer offset) {
        // The capacity of 40 only sizes the builder at the start; longer queries grow it.
        StringBuilder selectSql = new StringBuilder(40);

        selectSql.append("SELECT ");
        // The entity's own columns are selected only when both group and count are null; otherwise
        // only the aggregate list is selected.
        if (count == null && group == null) {
            selectSql.append(getColumnNames(cls));
        } else {
            selectSql.append(buildColumnList(group, count));
        }

        selectSql.append(" FROM ");
        selectSql.append(getTableName(cls));
        if (condition != null) {
            selectSql.append(" WHERE ");
            selectSql.append(buildCondition(condition));
        }
        // Only entries whose key equals their value, meaning a plain column selected under its own
        // name, are added to GROUP BY; aliased expressions are not grouped.
        if (group != null && !group.keySet().isEmpty()) {
            selectSql.append(" GROUP BY ");
            boolean isFirst = true;
            for (Map.Entry<String, String> entry : group.entrySet()) {
                if(entry.getKey().equals(entry.getValue())) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        selectSql.append(", ");
                    }
                    selectSql.append(entry.getKey());
                }
            }
        }
        // Plain entity selects without an order are sorted by id so their row order is fixed;
        // aggregate selects get no ORDER BY.
        if (order == null) {
            if (group == null && count == null) {
                selectSql.append(" ORDER BY id ASC");
            }
        } else {
            if (order instanceof OrderItem) {
                OrderItem orderItem = (OrderItem) order;
                selectSql.append(" ORDER BY ");
                selectSql.append(orderItem.column);
                // Any order value other than ASCENDING is rendered as DESC.
                if (orderItem.order == Order.ASCENDING) {
                    selectSql.append(" ASC");
                } else {
                    selectSql.append(" DESC");
                }
            } else if (order instanceof OrderList) {
                OrderList orderList = (OrderList) order;
                selectSql.append(" ORDER BY ");
                boolean isFirst = true;
                // Items are joined with commas, for example "ORDER BY name ASC,created DESC".
                for (OrderItem item : orderList.items) {
                    if (isFirst) {
                        isFirst = false;
                    } else {
                        selectSql.append(",");
                    }
                    selectSql.append(item.column);
                    if (item.order == Order.ASCENDING) {
                        selectSql.append(" ASC");
                    } else {
                        selectSql.append(" DESC");
                    }
                }
            } else {
                throw new RuntimeException("not supported");
            }
            // For entity selects id is added as the last sort key, so equal values keep a fixed
            // order: " ORDER BY name ASC, id ASC".
            if (group == null && count == null) {
                selectSql.append(", id ASC");
            }
        }
        if (limit != null) {
            selectSql.append(" LIMIT ");
            selectSql.append(limit);
        }
        if (offset != null) {
            // OFFSET is only written after LIMIT; limit 20 and offset 40 give " LIMIT 20 OFFSET
            // 40", while offset alone is rejected.
            if (limit == null) {
                throw new RuntimeException("offset not possible without limit");
            }
            selectSql.append(" OFFSET ");
            selectSql.append(offset);
        }
        return selectSql.toString();
    }

    /**
     * Renders a Filter tree recursively; each branch pads its fragment with spaces so fragments
     * can be joined without any spacing of their own.
     */
    private String buildCondition(Filter condition) {
        if (condition instanceof IdFilter) {
            IdFilter cond = (IdFilter) condition;
            return " id = " + cond.id + " ";
        } else if (condition instanceof IsNullFilter) {
            IsNullFilter cond = (IsNullFilter) condition;
            return " " + cond.column + " is null ";
        } else if (condition instanceof IsNotNullFilter) {
            IsNotNullFilter cond = (IsNotNullFilter) condition;
            return " " + cond.column + " is not null ";
        } else if (condition instanceof EqualsFilter || condition instanceof NotEqualsFilter) {
            Object v;
            if (condition instanceof EqualsFilter) {
                v = ((EqualsFilter) condition).value;
            } else {
                v = ((NotEqualsFilter) condition).value;
            }
            String column;
            if (condition instanceof EqualsFilter) {
                column = ((EqualsFilter) condition).column;
            } else {
                column = ((NotEqualsFilter) condition).column;
            }

            // A null value becomes "is null" or "is not null", because "= null" would match no
            // rows in SQL.
            if (v == null) {
                if (condition instanceof EqualsFilter) {
                    return " " + column + " is null ";
                } else {
                    return " " + column + " is not null ";
                }
            }

            // Strings are written as quoted literals after assertNoQuotes has rejected any quote
            // characters.
            if (v instanceof String) {
                assertNoQuotes((String) v);
                if (condition instanceof EqualsFilter) {
                    return " " + column + " = '" + v + "' ";
                } else {
                    return " " + column + " != '" + v + "' ";
                }

            } else {
                // Non-string values are turned into a long in this order: Long, DatabaseLongValue,
                // enum through EnumCodec, then Boolean, giving "column = n" or "column != n".
                long number;
                if (v instanceof Long) {
                    number = (Long) v;
                } else if (DatabaseLongValue.class.isAssignableFrom(v.getClass())) {
                    number = ((DatabaseLongValue) v).getDatabaseLongValue();
                } else if (v.getClass().isEnum()) {
                    number = EnumCodec.toLong((Enum) v);
                } else {
                    if (boolean.class.equals(v.getClass()) || Boolean.class.equals(v.getClass())) {
                        // true is stored as 1, false as null
                        if ((Boolean) v) {
                            number = 1;
                        } else {
                            // false is stored as null, so equality with false becomes "is null"
                            // and inequality becomes "is not null".
                            if (condition instanceof EqualsFilter) {
                                return " " + column + " is null ";
                            } else {
                                return " " + column + " is not null ";
                            }
                        }
                    } else {
                        // Types such as Integer or Double are rejected, and the message names the
                        // value's class.
                        throw new RuntimeException("not supported " + v.getClass());
                    }
                }
                if (condition instanceof EqualsFilter) {
                    return " " + column + " = " + number + " ";
                } else {
                    return " " + column + " != " + number + " ";
                }
            }
        } else if (condition instanceof LessThanFilter) {
            LessThanFilter cond = (LessThanFilter) condition;
            // The value is converted the same way as in the equality branch; LessThanFilter("age",
            // 30L) without inclusive renders " age < 30 ".
            long number;
            Object v = cond.value;
            if (v instanceof Long) {
                number = (Long) v;
            } else if (DatabaseLongValue.class.isAssignableFrom(v.getClass())) {
                number = ((DatabaseLongValue) v).getDatabaseLongValue();
            } else if (v.getClass().isEnum()) {
                number = EnumCodec.toLong((Enum) v);
            } else {
                throw new RuntimeException("not supported " + v.getClass());
            }
            return " " + cond.column + (cond.inclusive ? " <= " : " < ") + number + " ";

        } else if (condition instanceof GreaterThanFilter) {
            GreaterThanFilter cond = (GreaterThanFilter) condition;
            // Mirrors the less-than branch; an inclusive filter on age with 18L renders " age >=
            // 18 ".
            long number;
            Object v = cond.value;
            if (v instanceof Long) {
                number = (Long) v;
            } else if (DatabaseLongValue.class.isAssignableFrom(v.getClass())) {
                number = ((DatabaseLongValue) v).getDatabaseLongValue();
            } else if (v.getClass().isEnum()) {
                number = EnumCodec.toLong((Enum) v);
            } else {
                throw new RuntimeException("not supported " + v.getClass());
            }
            return " " + cond.column + (cond.inclusive ? " >= " : " > ") + number + " ";

        } else if (condition instanceof RangeFilter) {
            RangeFilter cond = (RangeFilter) condition;
            // A range is rewritten as two bound filters joined by AND and rendered through the
            // AndFilter branch; inclusiveness is whatever the two-argument constructors set.
            AndFilter bounds = new AndFilter(
                    new GreaterThanFilter(cond.column, cond.from),
                    new LessThanFilter(cond.column, cond.to));
            return buildCondition(bounds);
        } else if (condition instanceof LikeFilter) {
            LikeFilter cond = (LikeFilter) condition;
            String value = cond.value;
            // no search value
            if (value == null) {
                return " 1 = 1 ";
            }
            // Quotes would break the literal and % or _ would act as LIKE wildcards, so all four
            // are rejected.
            if (value.contains("'")) {
                throw new RuntimeException("not supported");
            }
            if (value.contains("\"")) {
                throw new RuntimeException("not supported");
            }
            if (value.contains("%")) {
                throw new RuntimeException("not supported");
            }
            if (value.contains("_")) {
                throw new RuntimeException("not supported");
            }
            // Both sides are upper-cased, with Locale.US, so this is a case-insensitive contains
            // test: "ab" on name renders " upper(name) like '%AB%' ".
            return " upper(" + cond.column + ") like '%" + value.toUpperCase(Locale.US) + "%' ";
        } else if (condition instanceof InFilter) {
            InFilter cond = (InFilter) condition;
            // An empty id set renders "1 = 0" instead of an empty "in ()" list, so it matches no
            // rows.
            if (cond.ids.size() == 0) {
                return " 1 = 0 ";
            }
            return " " + cond.column + " in (" + joinIds(cond.ids) + ") ";
        } else if (condition instanceof AndFilter) {
            AndFilter cond = (AndFilter) condition;
            // An empty AND renders "1 = 1" and matches every row.
            if (cond.filters.size() == 0) {
                return " 1 = 1 ";
            }
            // A single filter is rendered unwrapped; with more than one, each part gets
            // parentheses so a nested OR keeps its grouping, as in " ( a ) AND  ( b ) ".
            if (cond.filters.size() == 1) {
                return buildCondition(cond.filters.get(0));
            }
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < cond.filters.size(); i++) {
                if (i != 0) {
                    result.append(" AND ");
                }
                result.append(" (");
                result.append(buildCondition(cond.filters.get(i)));
                result.append(" )");
            }
            return result.toString();
        } else if (condition instanceof OrFilter) {
            OrFilter cond = (OrFilter) condition;
            // An empty OR renders "1 = 0", so it matches no row, the same as an empty id set.
            if (cond.filters.size() == 0) {
                return " 1 = 0 ";
            }
            // As with AND, a single filter is unwrapped and several are each wrapped in
            // parentheses before joining with OR.
            if (cond.filters.size() == 1) {
                return buildCondition(cond.filters.get(0));
            }
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < cond.filters.size(); i++) {
                if (i != 0) {
                    result.append(" OR ");
                }
                result.append(" (");
                result.append(buildCondition(cond.filters.get(i)));
                result.append(" )");
            }
            return result.toString();
        } else {
            // Any Filter subclass not listed above is rejected.
            throw new RuntimeException("not supported");
        }
    }



    @SuppressWarnings("unchecked")
    public final <T extends EntityBase> List<T> findWhere(Class<T> type, Filter condition) {
        // findWhere, findWhereOrdered and findWhereLimited all end in findWhereRange with null
        // defaults, so only that last call goes through TaskRunner.
        return findWhereLimited(type, condition, null, null);
    }

    @SuppressWarnings("unchecked")
    public final <T extends EntityBase> List<T> findWhereOrdered(Class<T> cls, Filter condition, OrderBy order) {
        return findWhereLimited(cls, condition, order, null);
    }
     /**
     * @param limit maximum nr of returned rows.
     */
    public final <T extends EntityBase> List<T> findWhereLimited(Class<T> cls, Filter condition, OrderBy order, Integer limit) {
        return findWhereRange(cls, condition, order, limit, null);
    }

    /**
     * Null group and count select the entity's full column list and, when no order is given, the
     * default id order.
     */
    private List selectPage(Class cls, Filter condition, OrderBy order, Integer limit, Integer offset){
        final String selectSql = buildSelect(cls, null, null, condition, order, limit, offset);
        return queryList(cls, selectSql);
    }
    /**
     * @param limit maximum nr of returned rows
     * @param offset nr of items to skip.
     */
    public final <T extends EntityBase> List<T> findWhereRange(final Class<T> cls, final Filter condition, final OrderBy order, final Integer limit,
                                                         final Integer offset) {
        return TaskRunner.execute(() -> selectPage(cls, condition, order, limit, offset));
    }

    public final void storeEntity(final EntityBase val) {

        // Writes through the subclass hook store without assigning an id, unlike insert.
        TaskRunner.run(() -> storeInternal(val));

    }

    private void storeInternal(EntityBase val) {
        store(val);
    }

    public final void insert(final EntityBase val) {
        // The id is assigned inside the task, right before insertRow.
        TaskRunner.run(() -> assignIdAndWrite(val));
    }

    public final long saveBytes(final byte[] data) {
        return TaskRunner.execute(() -> saveBytesInternal(data));
    }

    /**
     * The boxed Long is unboxed in saveBytes, so insertBytes must not return null.
     */
    private Long saveBytesInternal(byte[] data) {
        return insertBytes(data);
    }

    /**
     * Row type for count; its public field count matches the alias "count" in the select that
     * count builds.
     */
    public static class CountResult implements Serializable {
        public Long count;
    }

    public <T> List<T> query(final Class<? extends EntityBase> cls, Class<T> returnType, final Map<String, String> group, final String count,
                              final Filter condition, final OrderBy order, final Integer limit) {
        // queryInternal takes the result type first and the entity type second, the reverse of
        // this method's parameters.
        return TaskRunner.execute(() -> queryInternal(returnType, cls, group, count, condition, order, limit));

    }

    /**
     * Builds the select for the entity type and reads the rows as the result type.
     */
    private List queryInternal(Class resultType, Class entityType, Map<String, String> group, String count, Filter condition, OrderBy order, Integer limit){
        // Offset is passed as null, so this path supports a limit but no offset.
        final String sql = buildSelect(entityType, group, count, condition, order, limit, null);
        return queryList(resultType, sql);
    }

    @SuppressWarnings("unchecked")
    protected abstract <T> List<T> queryList(Class<T> resultType, String sql);

    public final void delete(final EntityBase value) {
        // The id is concatenated straight into the statement, for example "DELETE FROM person
        // WHERE id=5".
        execute("DELETE FROM " + getTableName(value.getClass()) + " WHERE id=" + value.id);

        // mobile resume apps also remove the rows that reference the deleted one
        if(
            (AppFacade.getPlatform() == OS.ANDROID || AppFacade.getPlatform() == OS.IOS) &&
            (AppFacade.getApp() == App.RESUME || AppFacade.getApp() == App.RESUME_LITE)
        ) {
            // deleteDependents calls delete on each referencing row, which cascades again, so
            // chains of references are removed depth-first.
            deleteDependents(value.getClass(), value.id);
        }
    }

    public final void deleteWhere(final Class<? extends EntityBase> cls, final Filter condition) {
        // The same buildCondition as for selects is used; a null condition deletes every row of
        // the table, which is how deleteAll works.
        StringBuilder deleteSql = new StringBuilder();
        deleteSql.append("DELETE FROM ");
        deleteSql.append(getTableName(cls));
        if (condition != null) {
            deleteSql.append(" WHERE ");
            deleteSql.append(buildCondition(condition));
        }
        execute(deleteSql.toString());
    }

    public final void deleteAll(Class<? extends EntityBase> cls) {
        deleteWhere(cls, null);
    }

    public final void deleteDependents(final Class<? extends EntityBase> cls, final Long id){
        // Each Dependent names an entity class and the column in it that references this id;
        // matching rows are loaded and then deleted one by one through delete so that they cascade
        // in turn.
        Set<Dependent> dependants = getConnection().getDependents(cls);

        for(Dependent dependant : dependants){

            List<EntityBase> dependantsToDelete = (List<EntityBase>) findWhere(dependant.entityClass, new EqualsFilter(dependant.column, id));

            for(EntityBase entityBase : dependantsToDelete){
                delete(entityBase);
            }

        }
    }

    public final void executeBatch(final Statement statement) {
        // The statement is handed to the subclass hook executeStatement through
        // executeStatementInternal.
        TaskRunner.run(() -> executeStatementInternal(statement));
    }

    private void executeStatementInternal(Statement statement) {
        executeStatement(statement);
    }

    protected abstract void executeStatement(Statement statement);

    private void executeSqlInternal(String sql) {
        executeSql(sql);
    }


    /**
     * Null until the first getConnection call, which creates it, calls init once and keeps it for
     * later calls.
     */
    private DbConnection connection;

    public final DbConnection getConnection(){
        if (connection == null){
            connection = new DbConnection();
            connection.init();
        }
        return connection;
    }

    public final String getTableName(Class cls) {
        // Locale.US keeps the lower-casing independent of the default locale, so UserProfile
        // always maps to userprofile.
        return cls.getSimpleName().toLowerCase(Locale.US);
    }

}
