/*
 * Drives CameraController against Robolectric's shadow cameras. Two cameras are registered with
 * their orientations, and then each call is made twice: first before open, where it must do
 * nothing and not fail, and then after open(1), where the shadow shows that the call reached the
 * real camera. Preview frames pushed through the shadow must arrive, unchanged, at the callback
 * set on the controller.
 */
package com.priraren.a.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

@RunWith(RobolectricTestRunner.class)
public class CameraControllerTest
{
  /**
   * Registers a camera id with the shadow camera system and gives it the orientation the
   * controller should report.
   */
  private static void addCamera(int id, int orientation)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    info.orientation = orientation;
    ShadowCamera.addCameraInfo(id, info);
  }
  
  @Test
  public void callsReachTheOpenedCamera()
    throws Exception
  {
    addCamera(0, 90);
    addCamera(1, 270);
    CameraController controller = new CameraController();
    List<byte[]> frames = new ArrayList<>();
    // Before open there is no camera: nothing is read and nothing fails.
    assertNull(controller.getParameters());
    controller.setPreviewCallback((data, camera) -> frames.add(data));
    controller.startPreview();
    controller.setDisplayOrientation(90);
    controller.stopPreview();
    controller.release();
    // Orientations are read from the registered info, so they work even when no camera is open.
    assertEquals(90, controller.getCameraOrientation(0));
    assertEquals(270, controller.getCameraOrientation(1));
    
    // open returns the controller itself, so calls can be chained.
    assertSame(controller, controller.open(1));
    // The controller keeps its camera to itself; the test reads it to look at its shadow.
    Field field = CameraController.class.getDeclaredField("camera");
    field.setAccessible(true);
    // The shadow exposes preview state, display and release flags that the real camera API does
    // not.
    ShadowCamera camera = Shadows.shadowOf((Camera)field.get(controller));
    Camera.Parameters parameters = controller.getParameters();
    parameters.setPreviewSize(320, 240);
    controller.setParameters(parameters);
    // Parameters make a round trip: the changed copy is written back and read again from the
    // camera.
    assertEquals(320, controller.getParameters().getPreviewSize().width);
    SurfaceHolder holder = new ShadowSurfaceView.FakeSurfaceHolder();
    controller.setPreviewDisplay(holder);
    // The controller passes the same holder on, not a wrapper.
    assertSame(holder, camera.getPreviewDisplay());
    controller.setDisplayOrientation(180);
    assertEquals(180, camera.getDisplayOrientation());
    controller.setPreviewCallback((data, opened) -> frames.add(data));
    controller.startPreview();
    assertTrue(camera.isPreviewing());
    byte[] frame = {1, 2, 3};
    // Simulates the camera delivering one frame to whatever callback is registered.
    camera.invokePreviewCallback(frame);
    assertEquals(1, frames.size());
    // The callback receives the frame bytes as delivered.
    assertArrayEquals(frame, frames.get(0));
    controller.stopPreview();
    assertFalse(camera.isPreviewing());
    controller.release();
    // release reaches the camera, so after it the controller can no longer use that camera.
    assertTrue(camera.isReleased());
  }
}
