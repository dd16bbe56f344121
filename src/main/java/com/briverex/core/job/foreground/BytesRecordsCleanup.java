/*
 * Deletes bytes rows older than a cutoff that no entity field annotated with BytesReference still
 * points to. doRun finds the newest bytes record created before the cutoff and uses its id as the
 * bound. createSql then builds one delete statement whose exclusion list unions, for each
 * registered entity class and each annotated field, the referenced ids below that bound. Row
 * counts before and after the delete are logged.
 */
package com.briverex.core.job.foreground;

import com.briverex.core.job.ForegroundJob;
import com.briverex.core.persistency.beans.Bytes;
import com.briverex.core.persistency.order.Order;

import app.bridge.AppFacade;
import app.bridge.WebBridge;

import java.lang.reflect.Field;
import java.util.List;

import annotation.BytesReference;

import mapping.FieldUtil;

import ordering.OrderItem;

import filter.LessThanFilter;

/**
 * This job cleans up bytes records which have reached the timeout and are not used anymore (outdated and not referenced any more).
 *
 */
public class BytesRecordsCleanup extends ForegroundJob {
	
	/**
	 * One day plus two sync intervals; for example, a 60000 ms interval gives 86400000 + 120000 =
	 * 86520000 ms.
	 */
	private static final long BYTES_RECORDS_TIMEOUT_IN_MS = 1000 * 3600 * 24 + WebBridge.getSyncIntervalMillis() * 2L; 
	
	private String createSql(Long id) {
		List<Class<?>> classes = AppFacade.getPersistency().getConnection().getEntityClasses();
		StringBuilder result = new StringBuilder();
		// Every row with a smaller id than the chosen record is a candidate, whatever its own
		// createTimestamp.
		result.append("delete from bytes where id < ");
		result.append(id);
		result.append(" and id not in (");
		boolean first = true;
		for (Class<?> clazz : classes) {
			Field[] fields = FieldUtil.getFields(clazz);
			for (Field field : fields) {
				BytesReference byteReference = field.getAnnotation(BytesReference.class);
				if (byteReference != null) {
					if (first) {
						first = false;
					} else {
						result.append(" union ");
					}
					result.append("select ");
					result.append(field.getName());
					result.append(" from ");
					// The table name comes from the class's simple name and the column from the
					// field name.
					result.append(clazz.getSimpleName());
					result.append(" where ");
					result.append(field.getName());
					result.append(" < ");
					result.append(id);
					result.append("\n");
				}
			}
		}
		return result.append(")").toString();
	}

	@Override
	public void doRun() {
		Long createTimestamp = System.currentTimeMillis() - BYTES_RECORDS_TIMEOUT_IN_MS;
		// Descending order with a limit of 1 picks the newest record that is still older than the
		// cutoff.
		List<Bytes> bytes = AppFacade.getPersistency().findWhereLimited(Bytes.class, new LessThanFilter("createTimestamp", createTimestamp), new OrderItem("createTimestamp", Order.DESCENDING), 1);
		int before = AppFacade.getPersistency().count(Bytes.class, null);
		if (bytes.size() > 0) {
			// Its id is an exclusive upper bound, so this record itself is kept.
			Long id = bytes.get(0).id;
			AppFacade.logDebug("Deleting not used bytes records with id < " + id);
			String sql = createSql(id);
			AppFacade.getPersistency().execute(sql);
			int after = AppFacade.getPersistency().count(Bytes.class, null);
			AppFacade.logDebug("BytesRecordsCleanup: cleaned " + (before - after) + " bytes records, " + after + " bytes records left.");
		} else {
			int after = AppFacade.getPersistency().count(Bytes.class, null);
			AppFacade.logDebug("BytesRecordsCleanup: No old enough bytes records found to consider for deletion, " + after + " bytes records found.");
		}
	}

}
