/*
 * Takes one JPEG from each camera the device reports, when CAMERA permission is granted, visiting
 * them one at a time and saving each to the intruder folder before reporting it. startCapturing
 * fills a queue of camera ids, open_next_camera opens the next one, and the open callback sets up
 * an ImageReader and a still-capture session. Closing the device is what advances the chain: the
 * image handler and the failure handlers end in close(), and onClosed releases the reader and
 * opens the next camera. When the queue runs out, the listener gets the map of saved pictures.
 */
package calculater.photo.lock.calculatorphotolock.settings.cameraservice;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CaptureRequest;
import android.media.Image;
import android.media.ImageReader;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Collections;
import java.util.TreeMap;

import calculater.photo.lock.calculatorphotolock.MYLOG;
import calculater.photo.lock.calculatorphotolock.MainActivity;
import calculater.photo.lock.calculatorphotolock.Utility;

/**
 * Takes one JPEG with every camera, one camera after the other (each is closed before the next
 * opens), and saves it in the intruder folder as "<count>_<cameraId>_pic.jpg".
 */
public class PictureCapturingServiceImpl {

    private final Activity activity;
    private final CameraManager manager;
    /**
     * Camera, session and image callbacks are all delivered on the main thread through this
     * handler.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Saved pictures keyed by file path and kept in path order; this same map is handed to the
     * listener at the end.
     */
    private final TreeMap<String, byte[]> picturesTaken = new TreeMap<>();
    /**
     * Camera ids still to visit, taken from the front; empty when permission is missing or the id
     * list can't be read.
     */
    private ArrayDeque<String> cameraIds;
    private String currentCameraId;
    private CameraDevice cameraDevice;
    private ImageReader imageReader;
    private PictureCapturingListener capturingListener;

    private PictureCapturingServiceImpl(Activity activity) {
        this.activity = activity;
        this.manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Each call builds a new instance with its own queue and result map.
     */
    public static PictureCapturingServiceImpl getInstance(Activity activity) {
        return new PictureCapturingServiceImpl(activity);
    }

    public void startCapturing(PictureCapturingListener listener) {
        this.capturingListener = listener;
        try {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                cameraIds = new ArrayDeque<>(Arrays.asList(manager.getCameraIdList()));
            } else {
                cameraIds = new ArrayDeque<>();
            }
        } catch (CameraAccessException e) {
            cameraIds = new ArrayDeque<>();
        }
        open_next_camera();
    }

    private void open_next_camera() {
        // poll() gives null once every id has been taken, which ends the run.
        currentCameraId = cameraIds.poll();
        if (currentCameraId == null) {
            capturingListener.onDoneCapturingAllPhotos(picturesTaken);
            return;
        }
        try {
            // Opening is asynchronous; the outcome arrives in stateCallback on the main thread.
            manager.openCamera(currentCameraId, stateCallback, handler);
        } catch (Exception e) {
            MYLOG.INSTANCE.LOG("camera " + currentCameraId + " failed to open " + e);
            // A camera that throws here is skipped at once, with no close callback, by moving
            // straight to the next id.
            open_next_camera();
        }
    }

    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {
            cameraDevice = camera;
            take_picture();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {
            // Closing leads to onClosed, which moves on to the next camera.
            camera.close();
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {
            MYLOG.INSTANCE.LOG("camera " + camera.getId() + " error " + error);
            camera.close();
        }

        @Override
        public void onClosed(@NonNull CameraDevice camera) {
            // The reader is released and cleared before the next camera opens; it is null when the
            // camera closed before take_picture ran.
            if (imageReader != null) {
                imageReader.close();
                imageReader = null;
            }
            open_next_camera();
        }
    };

    private void take_picture() {
        // 640x480 JPEG with room for one image, enough for the single capture made per camera.
        imageReader = ImageReader.newInstance(640, 480, ImageFormat.JPEG, 1);
        imageReader.setOnImageAvailableListener(reader -> {
            Image image = reader.acquireLatestImage();
            try {
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                byte[] bytes = new byte[buffer.remaining()];
                buffer.get(bytes);
                save_picture(bytes);
            } catch (Exception e) {
                MYLOG.INSTANCE.LOG("picture not saved " + e);
            } finally {
                image.close();
                // Closed whether or not saving worked, so the run continues with the next camera
                // via onClosed.
                cameraDevice.close();
            }
        }, handler);
        try {
            cameraDevice.createCaptureSession(Collections.singletonList(imageReader.getSurface()),
                    new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {
                            try {
                                // A single still capture aimed at the reader's surface; no capture
                                // callback is passed because the bytes arrive through the reader's
                                // listener.
                                CaptureRequest.Builder builder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);
                                builder.addTarget(imageReader.getSurface());
                                session.capture(builder.build(), null, handler);
                            } catch (Exception e) {
                                MYLOG.INSTANCE.LOG("capture failed " + e);
                                cameraDevice.close();
                            }
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {
                            // Closing without a picture still advances to the next camera.
                            cameraDevice.close();
                        }
                    }, handler);
        } catch (Exception e) {
            MYLOG.INSTANCE.LOG("capture session failed " + e);
            cameraDevice.close();
        }
    }

    private void save_picture(byte[] bytes) throws Exception {
        File folder = new File(MainActivity.Companion.getHide_location_intruder_images());
        folder.mkdirs();
        // The name joins the intruder count, the camera id and a suffix: count 3 and camera "1"
        // give "3_1_pic.jpg", so cameras in the same run don't overwrite each other.
        File file = new File(folder, Utility.INSTANCE.get_intruder_count(activity) + "_" + currentCameraId + "_pic.jpg");
        FileOutputStream output = new FileOutputStream(file);
        output.write(bytes);
        output.close();
        // Recorded and reported only after the file is written; a write error skips both and is
        // logged by the image listener.
        picturesTaken.put(file.getPath(), bytes);
        capturingListener.onCaptureDone(file.getPath(), bytes);
    }
}
