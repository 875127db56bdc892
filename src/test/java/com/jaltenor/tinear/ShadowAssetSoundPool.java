package com.jaltenor.tinear;

import android.content.res.AssetFileDescriptor;
import android.media.SoundPool;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSoundPool;

/** Records a sound loaded from an asset under its offset in the resource apk, so a test can tell which one played. */
@Implements(SoundPool.class)
public class ShadowAssetSoundPool extends ShadowSoundPool {
    @Implementation
    protected int load(AssetFileDescriptor descriptor, int priority) {
        // A descriptor has no path, so its start offset makes a key unique per asset, such as
        // "@1024".
        return load("@" + descriptor.getStartOffset(), priority);
    }
}
