package com.bellebex.quavovia.util.di;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.bellebex.quavovia.data.AppPreferences;
import com.bellebex.quavovia.data.local.AppUsageStore;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.reflect.Field;

import javax.inject.Inject;

/**
 * The older screens' and services' injection: getComponent().inject(target) sets the target's
 * {@code @Inject} fields (FirebaseAnalytics, AppUsageStore). The fields are package-private in
 * the targets' own packages, so they are set by reflection (as a generated MembersInjector in that
 * package would set them directly). The context is the one given to init(), else the target's own
 * (an activity, a service after onCreate, an attached fragment).
 */
public enum DependencyGraph {
    INSTANCE;

    private Context context;
    private final Component component = new Component();

    /** Called once at app start with the application. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public Component getComponent() {
        return component;
    }

    public final class Component {

        private Component() {
        }

        public void inject(Object target) {
            Context appContext = contextFor(target);
            for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(Inject.class)) {
                        set(field, target, provide(field.getType(), appContext));
                    }
                }
            }
        }

        private Context contextFor(Object target) {
            if (context != null) {
                return context;
            }
            if (target instanceof Fragment) {
                return ((Fragment) target).requireContext().getApplicationContext();
            }
            if (target instanceof android.content.ContextWrapper
                    && ((android.content.ContextWrapper) target).getBaseContext() != null) {
                return ((Context) target).getApplicationContext();
            }
            throw new IllegalStateException("DependencyGraph.INSTANCE.init(context) was not called");
        }

        private Object provide(Class<?> type, Context appContext) {
            if (type == FirebaseAnalytics.class) {
                return FirebaseAnalytics.getInstance(appContext);
            }
            if (type == AppUsageStore.class) {
                return new AppUsageStore(new AppPreferences(appContext));
            }
            throw new IllegalArgumentException("Nothing provides " + type.getName());
        }

        private void set(Field field, Object target, Object value) {
            try {
                field.setAccessible(true);
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
