/*
 * Wraps one android.hardware.Camera. open must be called first to obtain the camera; after that
 * the parameter, preview and orientation calls forward to it. Before open, every forwarding method
 * does nothing and getParameters returns null. getCameraOrientation reads static camera info and
 * works without open.
 */
package com.priraren.a.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public final class CameraController
{
  private Camera camera;
  
  public final Camera.Parameters getParameters()
  {
    if (this.camera != null) {
      return this.camera.getParameters();
    }
    return null;
  }
  
  /**
   * Camera.open throws RuntimeException when the camera cannot be connected. Returning this lets
   * further calls be chained after opening.
   */
  public final CameraController open(int cameraId)
  {
    this.camera = Camera.open(cameraId);
    return this;
  }
  
  public final void setParameters(Camera.Parameters parameters)
  {
    if (this.camera != null) {
      this.camera.setParameters(parameters);
    }
  }
  
  public final void setPreviewCallback(Camera.PreviewCallback callback)
  {
    if (this.camera != null) {
      this.camera.setPreviewCallback(callback);
    }
  }
  
  public final void setPreviewDisplay(SurfaceHolder holder)
    throws IOException
  {
    if (this.camera != null) {
      this.camera.setPreviewDisplay(holder);
    }
  }
  
  /**
   * Uses only the static Camera.getCameraInfo, so it does not depend on the opened camera or on
   * cameraId matching it.
   */
  public final int getCameraOrientation(int cameraId)
  {
    Camera.CameraInfo info = new Camera.CameraInfo();
    Camera.getCameraInfo(cameraId, info);
    return info.orientation;
  }
  
  public final void startPreview()
  {
    if (this.camera != null) {
      this.camera.startPreview();
    }
  }
  
  public final void stopPreview()
  {
    if (this.camera != null) {
      this.camera.stopPreview();
    }
  }
  
  public final void setDisplayOrientation(int degrees)
  {
    if (this.camera != null) {
      this.camera.setDisplayOrientation(degrees);
    }
  }
  
  public final void release()
  {
    if (this.camera != null) {
      this.camera.release();
    }
  }
}
