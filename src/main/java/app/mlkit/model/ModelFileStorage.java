package app.mlkit.model;

import androidx.annotation.NonNull;

import com.google.mlkit.common.MlKitException;

import java.io.File;

public interface ModelFileStorage {
    /**
     * Returns the private destination directory for the model files.
     */
    @NonNull
    File getModelFileDestination() throws MlKitException;

    /**
     * Moves all the files from a private temporary directory to the private destination directory.
     */
    File moveAllFilesFromPrivateTempToPrivateDestination(@NonNull File tempParentDirectory)
            throws MlKitException;
}
