/*
 * Result callback for service requests: onSuccess receives the parsed result, onError a thrown
 * failure, and onFailure the message of an unsuccessful HTTP reply.
 */
package com.IxviNor.LowCarbDietRecipes.services;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public interface ServiceResponse<T> {

    void onSuccess(@NonNull T response);

    void onError(@NonNull Throwable t);

    void onFailure(@Nullable String error);
}
