package com.firebase.ui.storage.images;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.stream.StreamModelLoader;
import com.google.firebase.storage.StorageReference;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for FirebaseUI's Glide loader: opens the file a Firebase Storage stand-in reference
 * names.
 */
public class FirebaseImageLoader implements StreamModelLoader<StorageReference> {
    @Override
    public DataFetcher<InputStream> getResourceFetcher(final StorageReference reference, int width, int height) {
        return new DataFetcher<InputStream>() {
            InputStream stream;

            @Override
            public InputStream loadData(Priority priority) throws Exception {
                // Opens a local file, while FirebaseUI's loader downloads the object from Firebase
                // Storage, a download its cancel can stop; cancel here does nothing.
                stream = new FileInputStream(reference.getFile());
                return stream;
            }

            @Override
            public void cleanup() {
                try {
                    if (stream != null)
                        stream.close();
                } catch (IOException e) {
                }
            }

            @Override
            public String getId() {
                return reference.getFile().getPath();
            }

            @Override
            public void cancel() {
            }
        };
    }
}
