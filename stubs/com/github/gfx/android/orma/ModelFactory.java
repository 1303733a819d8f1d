// Stand-in for Orma's ModelFactory (Orma is not served): makes the model that OrmaConnection.createModel stores.
package com.github.gfx.android.orma;

import androidx.annotation.NonNull;

public interface ModelFactory<Model> {
    @NonNull
    Model call();
}
