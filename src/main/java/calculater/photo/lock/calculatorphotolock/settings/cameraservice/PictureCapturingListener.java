package calculater.photo.lock.calculatorphotolock.settings.cameraservice;

import java.util.TreeMap;

/**
 * Receives the pictures PictureCapturingServiceImpl takes: each one as it is saved, then all of
 * them (path to JPEG bytes; empty when there is no camera or no permission).
 */
public interface PictureCapturingListener {

    void onCaptureDone(String pictureUrl, byte[] pictureData);

    void onDoneCapturingAllPhotos(TreeMap<String, byte[]> picturesTaken);
}
