/*
 * Keeps the list of entity classes and, for each parent class, the set of child classes that refer
 * to it. init fills both: core beans first, then whatever the application controller adds to the
 * same list, and each class with a ParentLink is filed under its parent together with its
 * referencing column. getDependents makes an empty set on first request, so callers get a set they
 * can add to.
 */
package database;

import com.briverex.core.framework.ApplicationController;
import com.briverex.core.persistency.beans.Bytes;
import com.briverex.core.persistency.beans.CacheElement;
import com.briverex.core.persistency.beans.EntityBase;
import com.briverex.core.persistency.beans.FirebaseAuthSession;
import com.briverex.core.persistency.beans.RemoteSearchRequest;
import com.briverex.core.persistency.beans.Session;
import com.briverex.core.persistency.beans.SessionJobResult;
import com.briverex.core.persistency.beans.SessionMessage;
import com.briverex.core.premium.beans.Purchase;
import com.briverex.core.setting.SessionSettingValue;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.chess.annotation.ClassReference;
import app.chess.annotation.ParentLink;

import mapping.Dependent;

public class DbConnection {
    /**
     * Classes in the order init registered them, core beans first.
     */
    private final List<Class<?>> entityClasses = new LinkedList<>();
    /**
     * Parent class to the dependents that point at it; filled by init and by getDependents.
     */
    private final Map<Class<?>, Set<Dependent>> dependents = new HashMap<>();

    /**
     * Registers the core bean classes, then the app's (parents before children), and the
     * dependents named by their ParentLink.
     */
    public void init() {
        List<Class<? extends EntityBase>> classes = new LinkedList<>();
        classes.add(Session.class);
        classes.add(SessionSettingValue.class);
        classes.add(SessionMessage.class);
        classes.add(FirebaseAuthSession.class);
        classes.add(CacheElement.class);
        classes.add(Bytes.class);
        classes.add(SessionJobResult.class);
        classes.add(Purchase.class);
        classes.add(RemoteSearchRequest.class);
        // The controller adds to the same list before the loop, so its classes are registered in
        // the same pass.
        ApplicationController.getApplicationController().populateWithPersistencyClasses(classes);
        for (Class<? extends EntityBase> entityClass : classes) {
            entityClasses.add(entityClass);
            ParentLink parentLink = entityClass.getAnnotation(ParentLink.class);
            if (parentLink != null) {
                // Keeping the parent column lets callers find child rows, e.g. SessionMessage rows
                // whose sessionId equals a Session id.
                getDependents(parentLink.parentClass()).add(new Dependent(entityClass, parentLink.parentReference()));
            }
        }
    }

    public List<Class<?>> getEntityClasses() {
        return entityClasses;
    }

    public Set<Dependent> getDependents(Class<?> entityClass) {
        // An unknown class gets a new empty set stored for it, so even a lookup adds a map entry.
        return dependents.computeIfAbsent(entityClass, key -> new HashSet<>());
    }

    /**
     * The class a local bean stands for, as its ClassReference names it.
     */
    public Class<?> getEntityClass(Class<?> localClass) {
        // A class without a ClassReference annotation makes this throw NullPointerException.
        return localClass.getAnnotation(ClassReference.class).value();
    }
}
