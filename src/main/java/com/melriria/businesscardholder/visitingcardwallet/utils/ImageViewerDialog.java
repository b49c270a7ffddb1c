/*
 * Shows a card image in a full-screen transparent dialog and lets the user drag, pinch-zoom and
 * rotate it by moving and transforming the image view itself. Touch events pass from onTouch into
 * handleTouch, a small state machine whose mode, offsets, last distance and last angle carry over
 * between the events of one gesture. Each button click is first reported to the caller's
 * ClickListener by view id; then back and close dismiss the dialog, and share either shares the
 * card or asks for storage permission, depending on the Android version. The dialog appears only
 * once show is called.
 */
package com.melriria.businesscardholder.visitingcardwallet.utils;

import cardmodel.BusinessCard;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;

import java.util.Objects;

import databinding.ImageViewerBinding;
import res.IdResources;

public class ImageViewerDialog implements View.OnTouchListener, View.OnClickListener {
    private final ClickListener clickListener;
    Context context;
   Dialog dialog;
   /**
    * Pointer coordinates captured when the second finger goes down; rotation is applied only while
    * this is non-null.
    */
   float[] initialPointers = null;
   float lastAngle = 0f, currentAngle = 0f;
   BusinessCard businessCard;
   private final PointF startPoint = new PointF();
    private final PointF midPoint = new PointF();
    /**
     * Finger spread at the previous zoom step; each move scales by the ratio against it.
     */
    float lastDistance = 1f;
    /**
     * One of NONE, DRAG or ZOOM_AND_ROTATE.
     */
    private int touchMode = NONE;
    /**
     * Set when the finger lifts or the touch goes outside, so leftover moves are ignored until the
     * next first-finger down.
     */
    private boolean gestureEnded;
    /**
     * Difference between the view position and the raw touch point at first down, so the view
     * keeps the same spot under the finger while dragging.
     */
    private float offsetX;
    private float offsetY;

    public ImageViewerDialog(final Context context, BusinessCard businessCard, byte[] imageData, final ClickListener clickListener) {

        this.context = context;
        this.businessCard = businessCard;
        this.clickListener = clickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        ImageViewerBinding binding = ImageViewerBinding.inflate(LayoutInflater.from(context));
        dialog.setContentView(binding.getRoot());
        Objects.requireNonNull(dialog.getWindow()).setLayout(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);

        // The bytes are decoded once here and are not stored by this object.
        binding.imageView.setImageBitmap(CommonUtils.decodeBitmap(imageData));

        // The touch listener sits on the image view itself, so transforms and moves change that
        // view's own scale, rotation and position.
        binding.imageView.setOnTouchListener(this);
        binding.btnBack.setOnClickListener(this);
        binding.btnEdit.setOnClickListener(this);
        binding.btnShare.setOnClickListener(this);
        binding.btnClose.setOnClickListener(this);
    }

    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM_AND_ROTATE = 2;

    private void setMidpoint(PointF point, MotionEvent event) {
        // Midpoint of pointers 0 and 1; for example (100,200) and (300,400) give (200,300).
        point.set((event.getX(0) + event.getX(1)) / 2, (event.getY(0) + event.getY(1)) / 2);
    }

    private float angleBetween(MotionEvent event) {
        double dX = event.getX(0) - event.getX(1);
        double dY = event.getY(0) - event.getY(1);
        // Angle in degrees, between -180 and 180, of the line from pointer 1 to pointer 0; pointer
        // 0 at (200,100) and pointer 1 at (100,200) give atan2(-100,100), which is -45.
        return (float) Math.toDegrees(Math.atan2(dY, dX));
    }

    /**
     * utility function to measure distance between two points
     *
     * @param event MotionEvent
     * @return distance between two pointer
     */
    private float distanceBetween(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // The result is cut to whole pixels; offsets of 3 and 4 give 5.
        return (int) Math.sqrt(x * x + y * y);
    }

    /**
     * handle touch events
     *
     * @param view  View
     * @param event MotionEvent
     */

    private void handleTouch(View view, MotionEvent event) {
        // Masking removes the pointer index bits, so a second finger going down or up arrives as
        // ACTION_POINTER_DOWN or ACTION_POINTER_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // For example, a view at x 100 touched at raw x 250 gives an offset of -150; when
                // the finger reaches 300, the view moves to 150.
                offsetX = view.getX() - event.getRawX();
                offsetY = view.getY() - event.getRawY();
                startPoint.set(event.getX(), event.getY());
                gestureEnded = false;
                touchMode = DRAG;
                initialPointers = null;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastDistance = distanceBetween(event);
                // Zoom and rotate begin only when the fingers are more than 10 px apart; closer
                // fingers leave the drag mode in place.
                if (lastDistance > 10f) {
                    setMidpoint(midPoint, event);
                    touchMode = ZOOM_AND_ROTATE;
                }
                // A third finger also lands here and restarts the measurements from pointers 0 and
                // 1.
                initialPointers = new float[4];
                initialPointers[0] = event.getX(0);
                initialPointers[1] = event.getX(1);
                initialPointers[2] = event.getY(0);
                initialPointers[3] = event.getY(1);
                lastAngle = angleBetween(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (gestureEnded) break;
                if (touchMode == DRAG) {
                    // Raw coordinates are used because the view moves under the finger; a duration
                    // of 0 applies the position at once.
                    view.animate()
                            .x(event.getRawX() + offsetX)
                            .y(event.getRawY() + offsetY)
                            .setDuration(0)
                            .start();
                }
                // This runs only with exactly two pointers, so with three fingers down the view
                // does not change.
                if (touchMode == ZOOM_AND_ROTATE && event.getPointerCount() == 2) {
                    float currentDistance = distanceBetween(event);
                    // Spreads of 10 px or less are skipped so a near-zero distance cannot blow up
                    // the ratio, and lastDistance then stays as it was.
                    if (currentDistance > 10f) {
                        // The ratio to the last distance multiplies the current scale, so the
                        // scale follows the fingers. Fingers 100 px apart that move to 150 px at
                        // scale 1.0 give 1.5.
                        float scale = currentDistance / lastDistance * view.getScaleX();
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                        lastDistance = currentDistance;
                    }
                    if (initialPointers != null) {
                        currentAngle = angleBetween(event);
                        float angle = view.getRotation();
                        // The change in angle since the last move is added to the view's current
                        // rotation.
                        view.setRotation(angle + (currentAngle - lastAngle));
                        lastAngle = currentAngle;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                // UP and OUTSIDE fall through so that they also reset the mode and pointers.
                gestureEnded = true;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers ends the transform without resuming the drag with the
                // other finger, because only ACTION_DOWN sets DRAG.
                touchMode = NONE;
                initialPointers = null;
                break;
        }

    }

    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {

        dialog.show();
    }

    public interface ClickListener {
        public void onViewClicked(int viewId);
    }

    @Override
    public void onClick(View view) {
        // The caller hears every click, including back and close, before this class reacts to it.
        clickListener.onViewClicked(view.getId());
        int id = view.getId();
        if (id == IdResources.btnBack || id == IdResources.btnClose) {
            dismiss();
        } else if (id == IdResources.btnShare) {
            // From Android 11 the card is shared directly; older versions instead request read
            // storage permission with request code 3, and the result goes to the activity, so the
            // context must be an Activity.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                CommonUtils.shareContactCard(context, businessCard);
            } else {
                ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 3);
            }
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // bringToFront raises the image in its parent's drawing order; returning true claims the
        // whole gesture, so the later move and up events reach this listener.
        view.bringToFront();
        handleTouch(view, motionEvent);
        return true;
    }
}
