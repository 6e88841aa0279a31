/*
 * Stand-in for the Firebase Realtime Database (com.google.firebase:firebase-database, not served
 * by the registry): an empty tree, so every node reads as no value.
 */
package com.google.firebase.database

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class DataSnapshot(val value: Any?)

class DatabaseReference internal constructor(private val database: FirebaseDatabase, private val path: String) {
    fun child(name: String): DatabaseReference = DatabaseReference(database, "$path/$name")

    fun get(): Task<DataSnapshot> = Tasks.forResult(DataSnapshot(null))
}

class FirebaseDatabase private constructor() {
    fun getReference(path: String): DatabaseReference = DatabaseReference(this, path)

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}
