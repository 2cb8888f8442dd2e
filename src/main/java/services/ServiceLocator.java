/*
 * Looks up a system service by its class on the given context.
 */
package services;

import android.content.Context;

public abstract class ServiceLocator {
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return context.getSystemService(serviceClass);
    }
}
