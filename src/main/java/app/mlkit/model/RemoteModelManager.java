/*
 * Declares asynchronous operations on remote models of one type, RemoteT. Each method returns a
 * Task at once, and its result or failure arrives only when that Task completes.
 */
package app.mlkit.model;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.Set;

import com.google.mlkit.common.model.DownloadConditions;
import com.google.mlkit.common.model.RemoteModel;

public interface RemoteModelManager<RemoteT extends RemoteModel> {
    @NonNull
    Task<Void> download(@NonNull RemoteT remoteModel, @NonNull DownloadConditions conditions);

    @NonNull
    Task<Boolean> isModelDownloaded(@NonNull RemoteT remoteModel);

    @NonNull
    Task<Set<RemoteT>> getDownloadedModels();

    @NonNull
    Task<Void> deleteDownloadedModel(@NonNull RemoteT remoteModel);
}
