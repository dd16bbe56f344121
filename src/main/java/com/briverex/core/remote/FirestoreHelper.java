/*
 * Reads and writes Firestore documents over the REST API, taking project name, API key and
 * read-token rule from each class's RemoteDocumentConfiguration. Writes go through writeDocument,
 * which builds the document URL, picks POST, PATCH or DELETE and deserializes the reply. Reads go
 * through searchDocuments, which either fetches one document by key or posts a structured query. A
 * 400 reply to a write becomes StaleDataException, and a 404 on a key lookup is only logged.
 */
package com.briverex.core.remote;

import condition.Condition;
import app.remote.TextContentItem;

import com.briverex.core.firebase.FirebaseApp;
import com.briverex.core.http.Method;
import com.briverex.core.persistency.annotation.RemoteDocumentConfiguration;
import com.briverex.core.remote.type.RemoteDocument;
import com.briverex.core.util.AppNeedsUpdateException;
import com.briverex.core.util.StaleDataException;

import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.session.FirebaseSessionManager;

import app.bridge.AppFacade;

import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.http.BytesHttpRequest;
import app.http.HttpRequest;
import app.http.JsonHttpRequest;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import app.firestore.FieldPath;
import app.firestore.FirestoreQueryBuilder;

import serialization.JsonDeserializer;
import serialization.JsonSerializer;

import query.OrderBy;

public class FirestoreHelper {
    /**
     * Writes always send this value as the bearer token; reads send it only when the class
     * requires one. A tablet with no logged-in user sends the build number instead of a session
     * token.
     */
    private String getIdToken() {
        boolean isDefaultApp = AppFacade.isTablet() && !AppFacade.isLoggedIn();
        if (isDefaultApp) {
            return AppFacade.getBuildNumber();
        } else {
            return new FirebaseSessionManager().getRefreshedSession().idToken;
        }
    }

    /**
     * Passes no field paths, so an UPDATE made here always takes the updateTime precondition
     * branch of writeDocument, never a field mask.
     */
    public <T extends RemoteDocument> T save(T element, WriteOperation writeOperation) {
        return writeDocument(element, writeOperation);
    }

    /**
     * The key is passed as the filter, and because it is a TextContentItem, searchDocuments
     * fetches the single document by its path, giving a list of zero or one element.
     */
    public final <T extends RemoteDocument> List<T> findByKey(Class<T> clazz, TextContentItem key) {
        return this.searchPaged(clazz, key, null, null);
    }

    public final <T extends RemoteDocument> List<T> searchPaged(Class<T> clazz, Condition filter, OrderBy orderByField, Integer limit, FieldPath... fields) {
        return searchDocuments(clazz, filter, orderByField, limit, null, fields);
    }

    public final <T extends RemoteDocument> List<T> searchWithFieldMask(Class<T> clazz, Condition filter, FieldPath... fields) {
        return searchPaged(clazz, filter, null, null, fields);
    }

    /**
     * The cast holds because this handler is registered only in the key branch of searchDocuments.
     */
    private static void logNotFound(Condition filter) {
        AppFacade.logDebug("document with key " + ((TextContentItem) filter).key + " not found");
    }

    /**
     * Returns the document deserialized from the reply, or null for DELETE.
     */
    private <T extends RemoteDocument> T writeDocument(T element, WriteOperation operation, FieldPath... fields) {
        RemoteDocumentConfiguration conf = element.getClass().getAnnotation(RemoteDocumentConfiguration.class);
        FirebaseApp fb = conf.firebaseApp();
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append("https://firestore.googleapis.com/v1/projects/");
        urlBuilder.append(fb.getName());
        urlBuilder.append("/databases/(default)/documents/");
        urlBuilder.append(element.getCollectionName());
        // Without an id the URL names only the collection, so together with POST below the server
        // assigns the id.
        if (element.id != null) {
            urlBuilder.append("/");
            urlBuilder.append(element.id);
        }
        urlBuilder.append("?key=");
        urlBuilder.append(fb.getAPIKey());

        if (operation == WriteOperation.UPDATE) {
            // Each field path is quoted, URL-encoded and sent both as mask, which limits the
            // fields returned, and as updateMask, which limits the fields written.
            if (fields != null && fields.length > 0) {
                // the version field is always added to the field masks
                for (FieldPath field : fields) {
                    urlBuilder.append("&mask.fieldPaths=");
                    urlBuilder.append(URLEncoder.encode(field.toQuotedFieldPath(), StandardCharsets.UTF_8));
                    urlBuilder.append("&updateMask.fieldPaths=");
                    urlBuilder.append(URLEncoder.encode(field.toQuotedFieldPath(), StandardCharsets.UTF_8));
                }
                urlBuilder.append("&mask.fieldPaths=version");
                urlBuilder.append("&updateMask.fieldPaths=version");
            } else {
                // With no field list the whole document is written only if its stored updateTime
                // still matches the one the element was read with; a rejection with status 400
                // becomes StaleDataException through the handler set below.
                urlBuilder.append("&currentDocument.updateTime=");
                urlBuilder.append(element.updateTime);
            }
        }
        HttpRequest req;
        if (operation == WriteOperation.DELETE) {
            AppFacade.logDebug("Deleting remote document " + element.id + " in collection " + element.getCollectionName());
            req = new BytesHttpRequest(urlBuilder.toString(), Method.DELETE);
        } else {
            // The HTTP method follows the id, not the operation: a null id gives POST, and any id
            // gives PATCH.
            req = new JsonHttpRequest(urlBuilder.toString(), element.id == null ? Method.POST : Method.PATCH) {
                @Override
                protected JSONObject getJsonBody() {
                    // Each time the body is built it first stamps the caller's element with a new
                    // random version, so every write carries a fresh version.
                    element.version = (long) new Random().nextInt();
                    JSONObject object = new JsonSerializer().serialize(element);
                    // Assumes the serializer output has a fields object; lastWriteTimestamp is
                    // added there as an integer holding the current epoch milliseconds.
                    JSONObject documentFields = (JSONObject) object.get("fields");
                    JSONObject lastWriteTimestamp = new JSONObject();
                    lastWriteTimestamp.put("integerValue", System.currentTimeMillis());
                    documentFields.put("lastWriteTimestamp", lastWriteTimestamp);
                    return object;
                }
            };
        }
        // Registered before execute so that a 400 reply raises StaleDataException.
        req.setStatusHandler(HttpURLConnection.HTTP_BAD_REQUEST, FirestoreHelper::throwStaleData);
        req.addHeader("Authorization", "Bearer " + getIdToken());

        T savedElement = null;
        // The reply to a delete is not read, so savedElement stays null.
        if (operation == WriteOperation.DELETE) {
            req.execute();
        } else {
            JSONObject jsonResponse = (JSONObject) req.execute();
            try {
                // Deserialized into the element's runtime class, so a subclass comes back as its
                // own type.
                savedElement = (T) new JsonDeserializer().deserialize(element.getClass(), jsonResponse);
            } catch (AppNeedsUpdateException e) {
                // A write's caller gets AppNeedsUpdateException wrapped in a RuntimeException; a
                // read (addDocumentTo) passes it on unwrapped.
                throw new RuntimeException(e);
            }
        }
        // Logging only; CREATE is logged by operation even though the method was chosen by id.
        switch (operation) {
            case CREATE:
                AppFacade.logDebug("Created remote document");
                break;
            case UPDATE:
                AppFacade.logDebug("Updated remote document");
                break;
            case DELETE:
                AppFacade.logDebug("Deleted remote document");
        }
        return savedElement;
    }

    public enum WriteOperation {
        CREATE, UPDATE, DELETE
    }

    /**
     * Only the query builder receives the offset; a key lookup ignores order, limit, offset and
     * field paths.
     */
    public final <T extends RemoteDocument> List<T> searchDocuments(Class<T> clazz, Condition filter,
                                                                    OrderBy orderByField, Integer limit, Integer offset, FieldPath... fields) {

        RemoteDocumentConfiguration conf = clazz.getAnnotation(RemoteDocumentConfiguration.class);
        FirebaseApp fb = conf.firebaseApp();
        AppFacade.logDebug("Searching " + clazz.getSimpleName() + " in " + fb.getName());
        HttpRequest req;
        // A TextContentItem filter means a direct GET of collection/key instead of a query.
        boolean filterByKey = filter instanceof TextContentItem;
        if (filterByKey) {
            req = new JsonHttpRequest("https://firestore.googleapis.com/v1/projects/" + fb.getName() +
                    "/databases/(default)/documents/" + clazz.getSimpleName() + "/" + ((TextContentItem) filter).key +
                    "?key=" + fb.getAPIKey(), Method.GET);
        } else {
            // The query body is built inside getJsonBody from the class, filter, order, limit,
            // offset and field paths.
            req = new JsonHttpRequest("https://firestore.googleapis.com/v1/projects/" + fb.getName() +
                    "/databases/(default)/documents:runQuery?key=" + fb.getAPIKey(), Method.POST) {
                @Override
                protected JSONObject getJsonBody() {
                    return new FirestoreQueryBuilder().buildQuery(clazz, filter, orderByField, limit, offset, fields);
                }
            };
        }
        // Classes such as the remote Promos set readRequiresToken to false and are read with no
        // Authorization header.
        if (conf.readRequiresToken()) {
            req.addHeader("Authorization", "Bearer " + getIdToken());
        }

        List<T> resultList = new LinkedList<>();
        if (filterByKey) {
            // A 404 is only logged, and a null reply adds nothing to the list.
            req.setStatusHandler(HttpURLConnection.HTTP_NOT_FOUND, () -> logNotFound(filter));
            JSONObject jsonResponse = (JSONObject) req.execute();
            if (jsonResponse != null) {
                addDocumentTo(clazz, resultList, jsonResponse);
            }
        } else {
            JSONArray jsonResponse = (JSONArray) req.execute();
            // runQuery replies with an array of entries; entries with no document field are
            // skipped, so a query with no matches gives an empty list.
            for (Object json : jsonResponse) {
                JSONObject document = (JSONObject)((JSONObject)json).get("document");
                if (document != null) {
                    addDocumentTo(clazz, resultList, document);
                }
            }
        }
        AppFacade.logDebug("Found "+resultList.size()+" "+clazz.getSimpleName()+" in "+fb.getName());
        return resultList;
    }

    private <T extends RemoteDocument> void addDocumentTo(Class<T> clazz, List<T> resultList, JSONObject json) {
        T loaded = new JsonDeserializer().deserialize(clazz, json);
        resultList.add(loaded);
    }


    /**
     * Target of the 400 status handler that writes register.
     */
    private static void throwStaleData() {
        throw new StaleDataException();
    }
}
