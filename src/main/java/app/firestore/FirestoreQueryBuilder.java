/*
 * Turns a Condition tree plus ordering, paging and projection into the JSON body of a Firestore
 * structured query. buildQuery assembles the select, from, where, orderBy, limit and offset parts.
 * toFilter recurses through AND conditions and maps each leaf condition to a fieldFilter. toValue
 * encodes leaf values as typed Firestore values. No state is kept between calls.
 */
package app.firestore;

import condition.AndCondition;
import condition.Condition;
import condition.EqualsCondition;
import condition.FlagCondition;
import condition.GreaterThanCondition;
import condition.LessThanCondition;

import com.briverex.core.remote.type.RemoteDocument;

import org.json.simple.JSONObject;

import builder.JsonBuilder;

import codec.EnumCodec;

import query.OrderBy;

public class FirestoreQueryBuilder {

    /**
     * Encodes a filter value as a typed Firestore value. Longs and enums are written as decimal
     * strings under integerValue, which is how Firestore's JSON form carries 64-bit integers. An
     * Integer matches neither branch and ends in the "not supported" exception. A null value
     * throws NullPointerException at getClass.
     */
    private JsonBuilder toValue(Object value) {
        if (value instanceof String) {
            return new JsonBuilder().put("stringValue", value.toString());
        }
        if (value instanceof Long) {
            return new JsonBuilder().put("integerValue", String.valueOf(((Long) value).longValue()));
        }
        if (value.getClass().isEnum()) {
            long longValue = EnumCodec.toLong((Enum) value);
            return new JsonBuilder().put("integerValue", String.valueOf(longValue));
        }
        throw new RuntimeException("not supported");
    }

    /**
     * Each branch wraps its part in the key Firestore expects, either compositeFilter or
     * fieldFilter. A null filter fails every instanceof test and throws "not supported".
     */
    private JsonBuilder toFilter(Condition filter) {
        if (filter instanceof AndCondition) {
            var composite = new JsonBuilder();
            composite.startArray();
            var compositeFilter = (AndCondition) filter;
            // Children are converted recursively, so a nested AndCondition becomes a nested
            // compositeFilter. An empty list yields an AND with an empty filters array.
            for (var child : compositeFilter.conditions) {
                var converted = toFilter(child);
                if (converted != null) {
                    composite.add(converted);
                }
            }
            var op = new JsonBuilder();
            op.put("op", "AND");
            op.put("filters", composite);
            var result = new JsonBuilder();
            result.put("compositeFilter", op);
            return result;
        } else if (filter instanceof FlagCondition) {
            var booleanFilter = (FlagCondition) filter;
            var fieldPath = new JsonBuilder();
            // A flag is matched through its booleanForIndex subfield: path "flags.x" becomes
            // "`flags`.`x`.`booleanForIndex`", compared EQUAL to a booleanValue written as the
            // string "true".
            fieldPath.put("fieldPath",
                    new FieldPath(booleanFilter.getField().getPath() + ".booleanForIndex").toQuotedFieldPath());
            var field = new JsonBuilder();
            field.put("field", fieldPath);
            field.put("op", "EQUAL");
            var fieldValue = new JsonBuilder();
            fieldValue.put("booleanValue", "true");
            field.put("value", fieldValue);
            var result = new JsonBuilder();
            result.put("fieldFilter", field);
            return result;
        } else if (filter instanceof GreaterThanCondition) {
            var rangeFilter = (GreaterThanCondition) filter;
            var rangePath = new JsonBuilder();
            // This path is assembled by hand: mapField is inserted as given, and only the two keys
            // are backquoted. For example, mapField "counts", outerKey "a" and innerKey "b" give
            // counts.`a`.`b`.
            rangePath.put("fieldPath",
                    rangeFilter.mapField + ".`" + rangeFilter.outerKey + "`.`" + rangeFilter.innerKey + "`");

            var rangeField = new JsonBuilder();
            rangeField.put("field", rangePath);
            rangeField.put("op", "GREATER_THAN");
            var rangeValue = new JsonBuilder();
            // The threshold is always sent as an integerValue string, whatever toValue would pick
            // for it.
            rangeValue.put("integerValue", String.valueOf(rangeFilter.threshold));

            rangeField.put("value", rangeValue);
            var rangeResult = new JsonBuilder();
            rangeResult.put("fieldFilter", rangeField);
            return rangeResult;
        } else if (filter instanceof LessThanCondition) {
            var ltFilter = (LessThanCondition) filter;

            var ltFieldPath = new JsonBuilder();
            ltFieldPath.put("fieldPath", ltFilter.field.toQuotedFieldPath());

            var ltField = new JsonBuilder();
            ltField.put("field", ltFieldPath);
            ltField.put("op", "LESS_THAN");
            // The value goes through toValue, so only String, Long and enum values are accepted
            // here and in the EQUAL branch.
            ltField.put("value", toValue(ltFilter.value));

            var ltResult = new JsonBuilder();
            ltResult.put("fieldFilter", ltField);
            return ltResult;
        } else if (filter instanceof EqualsCondition) {
            var equalsFilter = (EqualsCondition) filter;

            var eqFieldPath = new JsonBuilder();
            eqFieldPath.put("fieldPath", equalsFilter.field.toQuotedFieldPath());

            var eqField = new JsonBuilder();
            eqField.put("field", eqFieldPath);
            eqField.put("op", "EQUAL");
            eqField.put("value", toValue(equalsFilter.value));

            var eqResult = new JsonBuilder();
            eqResult.put("fieldFilter", eqField);
            return eqResult;
        } else {
            throw new RuntimeException("not supported");
        }
    }

    /**
     * Projection, ordering, limit and offset are each optional. Only the condition is required,
     * because toFilter rejects null.
     */
    public <T extends RemoteDocument> JSONObject buildQuery(Class<T> type, Condition iterable,
            OrderBy orderBy,
            Integer limit, Integer offset, FieldPath... fieldPaths) {
        JsonBuilder structuredQuery = new JsonBuilder();
        if (fieldPaths != null && fieldPaths.length > 0) {
            // When any field paths are given, "version" is always projected first, left unquoted,
            // ahead of the caller's quoted paths. With null or no paths, select is omitted and
            // whole documents are returned.
            final var fields = new JsonBuilder().arrayWith(new JsonBuilder().put("fieldPath", "version"));
            for (var fp : fieldPaths) {
                fields.add(new JsonBuilder().put("fieldPath", fp.toQuotedFieldPath()));
            }
            var select = new JsonBuilder().put("fields", fields);
            structuredQuery.put("select", select);
        }
        // The collection id is the document class's simple name, so a class named Order queries
        // collection "Order".
        var from = new JsonBuilder().arrayWith(new JsonBuilder().put("collectionId", type.getSimpleName()));
        structuredQuery.put("from", from);
        var whereFilter = toFilter(iterable);
        if (whereFilter != null) {
            structuredQuery.put("where", whereFilter);
        }
        if (orderBy != null) {
            var order = new JsonBuilder();
            // Only a single ordering field is supported; the direction is written as its enum
            // constant name.
            order.put("direction", orderBy.direction.name());

            var fieldPath = new JsonBuilder();
            fieldPath.put("fieldPath", orderBy.field.toQuotedFieldPath());
            order.put("field", fieldPath);
            structuredQuery.put("orderBy", order);
        }
        if (limit != null) {
            structuredQuery.put("limit", limit);
        }
        if (offset != null) {
            structuredQuery.put("offset", offset);
        }
        var query = new JsonBuilder();
        query.put("structuredQuery", structuredQuery);
        // The finished builder is cast to JSONObject, with the whole query nested under
        // "structuredQuery".
        return (JSONObject) query.build();
    }

}
