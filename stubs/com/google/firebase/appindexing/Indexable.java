// Stand-in for Firebase App Indexing's Indexable type (only the type is used).
package com.google.firebase.appindexing;

public interface Indexable {
}
