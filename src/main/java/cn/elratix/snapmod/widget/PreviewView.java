/*
 * An image view that shows a rendered preview of screenshots in a device model's frame and reports
 * taps that land on the screenshot area. The model, frame, screenshots, background color and auto
 * flags are all written into one cached RenderConfig. That config is built only once the view has
 * a nonzero size and both model and frame are set. Each change that needs a redraw calls
 * refreshBitmapAsync, which renders on the io scheduler and hands the bitmap to a
 * CrossFadeDrawable on the main thread. The chosen frame for each model and the preview size are
 * saved to ConfigPrefs as they change. selectNextFrame does nothing until setModelWithFrame has
 * supplied a frame list and a frame.
 */
package cn.elratix.snapmod.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import cn.elratix.snapmod.catalog.ConfigPrefs;
import cn.elratix.snapmod.catalog.Preferences;
import cn.elratix.snapmod.catalog.ScreenshotRenderer;
import cn.elratix.snapmod.db.entity.Frame;
import cn.elratix.snapmod.db.entity.Model;
import cn.elratix.snapmod.db.entity.ModelWithFrame;
import cn.elratix.snapmod.dto.ScreenshotsBean;
import cn.elratix.snapmod.widget.transition.CrossFadeDrawable;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;
import java.util.List;

public final class PreviewView extends ImageView {

    /**
     * Every constructor installs this as the image drawable. All bitmaps reach the screen through
     * its cross-fade, and its layers are recycled on detach.
     */
    private final CrossFadeDrawable drawable;
    private ScreenshotsBean screenshotsBean;
    private Model model;
    private Frame frame;
    /**
     * Frames of the current model, in the order selectNextFrame cycles through them.
     */
    private List<Frame> frames;
    private ScreenshotClickListener onScreenshotClick;
    /**
     * Cached render settings, null until getRenderConfig succeeds; the setters below change it in
     * place when it exists.
     */
    private ScreenshotRenderer.RenderConfig renderConfig;
    private float downX;
    private float downY;
    /**
     * Largest movement in pixels, checked on each axis separately, between down and up for a touch
     * to still count as a tap.
     */
    private final int touchSlop = 20;

    // Renders the preview off the main thread and shows the result on the main thread.
    @SuppressLint("CheckResult")
    private final void refreshBitmapAsync() {
        ScreenshotRenderer.RenderConfig renderConfig = getRenderConfig();
        // Nothing is rendered while no config can be built. Render failures are dropped by
        // IgnoreErrorConsumer, which leaves the previous bitmap on screen.
        if (renderConfig != null) {
            Flowable.just(renderConfig).map(BitmapRenderer.INSTANCE).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bitmap>() {
                @Override
                public final void accept(Bitmap bitmap) {
                    PreviewView.this.setImageBitmap(bitmap);
                }
            }, IgnoreErrorConsumer.INSTANCE);
        }
    }

    private final ScreenshotRenderer.RenderConfig buildRenderConfig() {
        // Returns null when the view has no size yet (width or height is 0) or when the model or
        // frame is missing. Otherwise the current size is saved to ConfigPrefs and the other
        // settings come from Preferences.
        if (!(getWidth() == 0 || getHeight() == 0 || this.model == null || this.frame == null)) {
            ConfigPrefs.INSTANCE.setPreviewWidth(getWidth());
            ConfigPrefs.INSTANCE.setPreviewHeight(getHeight());
            int width = getWidth();
            int height = getHeight();
            Model model = this.model;
            Frame frame = this.frame;
            return new ScreenshotRenderer.RenderConfig(width, height, model, frame, this.screenshotsBean, Preferences.INSTANCE.getDefaultBackgroundColor(), Preferences.INSTANCE.isAutoPalette(), Preferences.INSTANCE.isAutoBlur(), Preferences.INSTANCE.isAutoBlurOverlayPalette(), Preferences.INSTANCE.getAutoBlurOverlayOpacity());
        }
        return null;
    }

    private final void releaseDrawable() {
        this.drawable.recycleLayers();
    }

    /**
     * A null frame is stored but triggers no update. A non-null frame updates the config,
     * re-renders, and is remembered for the current model; with no model set, the choice is not
     * saved.
     */
    private final void setFrame(Frame frame) {
        this.frame = frame;
        if (frame != null) {
            ScreenshotRenderer.RenderConfig renderConfig = this.renderConfig;
            if (renderConfig != null) {
                renderConfig.setFrame(frame);
            }
            refreshBitmapAsync();
            Model model = this.model;
            if (model != null) {
                ConfigPrefs.INSTANCE.setModelFrameId(model.getId(), frame.getId());
            }
        }
    }

    /**
     * Unlike setFrame, this does not re-render; setModelWithFrame relies on its following setFrame
     * call for that.
     */
    private final void setModel(Model model) {
        this.model = model;
        if (model != null) {
            ScreenshotRenderer.RenderConfig renderConfig = this.renderConfig;
            if (renderConfig != null) {
                renderConfig.setModel(model);
            }
        }
    }

    /**
     * Moves to the next frame in the list and wraps to the first. With three frames, index 2 gives
     * 3, which is not below the size 3, so index 0 is chosen. A current frame that is not in the
     * list gives indexOf -1 and so also index 0.
     */
    public final void selectNextFrame() {
        Frame frame = this.frame;
        if (frame != null) {
            List<Frame> list = this.frames;
            if (list != null) {
                int indexOf = list.indexOf(frame) + 1;
                if (indexOf >= list.size()) {
                    indexOf = 0;
                }
                setFrame(list.get(indexOf));
            }
        }
    }

    public final Model getModel() {
        return this.model;
    }

    public final ScreenshotClickListener getOnScreenshotClick() {
        return this.onScreenshotClick;
    }

    /**
     * Built once and then cached. Later size changes do not rebuild it: onLayout gives it the new
     * width and height.
     */
    public final ScreenshotRenderer.RenderConfig getRenderConfig() {
        ScreenshotRenderer.RenderConfig renderConfig = this.renderConfig;
        if (renderConfig == null) {
            renderConfig = buildRenderConfig();
            this.renderConfig = renderConfig;
        }
        return renderConfig;
    }

    public final ScreenshotsBean getScreenshotsBean() {
        return this.screenshotsBean;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Recycles the cross-fade layers once the view leaves the window.
        releaseDrawable();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Only re-render when the layout actually changed, at the view's new size.
        if (changed) {
            // Only an existing config is resized. If none exists yet, the render below tries to
            // build one at the new size.
            ScreenshotRenderer.RenderConfig renderConfig = this.renderConfig;
            if (renderConfig != null) {
                ConfigPrefs.INSTANCE.setPreviewWidth(getWidth());
                ConfigPrefs.INSTANCE.setPreviewHeight(getHeight());
                renderConfig.setPreviewWidth(getWidth());
                renderConfig.setPreviewHeight(getHeight());
            }
            refreshBitmapAsync();
        }
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Without a config (no size yet, or no model or frame), touches get the default ImageView
        // handling and no tap is reported.
        ScreenshotRenderer.RenderConfig renderConfig = getRenderConfig();
        if (renderConfig == null) {
            return super.onTouchEvent(motionEvent);
        }
        // Screenshot area in view coordinates, computed again from the config for every event.
        RectF screenshotRect = ScreenshotRenderer.INSTANCE.computeScreenshotRect(renderConfig);
        // Down returns true so the view keeps getting the rest of the gesture.
        if (motionEvent == null || motionEvent.getAction() != MotionEvent.ACTION_DOWN) {
            if (motionEvent != null && motionEvent.getAction() == MotionEvent.ACTION_UP) {
                float x = motionEvent.getX();
                float y = motionEvent.getY();
                // A tap needs the up point within 20 pixels of the down point on both axes and
                // inside the screenshot area. For example, down at (100, 200) and up at (115, 210)
                // is a tap if that point is inside; up at (125, 200) is not, since 25 is not below
                // 20.
                if (Math.abs(this.downX - x) < this.touchSlop) {
                    if (Math.abs(this.downY - y) < this.touchSlop && screenshotRect.contains(x, y)) {
                        ScreenshotClickListener screenshotClickListener = this.onScreenshotClick;
                        if (screenshotClickListener != null) {
                            screenshotClickListener.onClick();
                        }
                    }
                }
            }
            return super.onTouchEvent(motionEvent);
        }
        this.downX = motionEvent.getX();
        this.downY = motionEvent.getY();
        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap != null) {
            this.drawable.transitionTo(bitmap);
        }
    }

    /**
     * The model is set before the frame so that setFrame can save the frame choice under this
     * model. The model's saved frame id is searched for in the list, and if nothing matches the
     * first frame is used. The list must therefore not be empty, or get(0) throws.
     */
    public final void setModelWithFrame(ModelWithFrame modelWithFrame) {
        setModel(modelWithFrame.getModel());
        this.frames = modelWithFrame.getFrames();
        long frameId = ConfigPrefs.INSTANCE.getModelFrameId(modelWithFrame.getModel().getId());
        Iterator<Frame> it = modelWithFrame.getFrames().iterator();
        Frame frame = null;
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Frame candidate = it.next();
            if (candidate.getId() == frameId) {
                frame = candidate;
                break;
            }
        }
        if (frame == null) {
            frame = modelWithFrame.getFrames().get(0);
        }
        setFrame(frame);
    }

    public final void setOnScreenshotClick(ScreenshotClickListener screenshotClickListener) {
        this.onScreenshotClick = screenshotClickListener;
    }

    /**
     * Turns off auto blur and auto palette, then re-renders with the given color. When no config
     * exists yet, the setters are skipped and the render builds a config whose color and flags
     * come from Preferences.
     */
    public final void setRenderBgColor(int color) {
        ScreenshotRenderer.RenderConfig renderConfig = this.renderConfig;
        if (renderConfig != null) {
            renderConfig.setBackgroundColor(color);
        }
        ScreenshotRenderer.RenderConfig renderConfig2 = this.renderConfig;
        if (renderConfig2 != null) {
            renderConfig2.setAutoBlur(false);
        }
        ScreenshotRenderer.RenderConfig renderConfig3 = this.renderConfig;
        if (renderConfig3 != null) {
            renderConfig3.setAutoPalette(false);
        }
        refreshBitmapAsync();
    }

    /**
     * A null value is stored but triggers nothing. Otherwise the blur and palette settings are
     * reloaded from Preferences, replacing any flags that setRenderBgColor turned off, and the
     * preview re-renders.
     */
    public final void setScreenshotsBean(ScreenshotsBean screenshotsBean) {
        this.screenshotsBean = screenshotsBean;
        if (screenshotsBean != null) {
            ScreenshotRenderer.RenderConfig renderConfig = this.renderConfig;
            if (renderConfig != null) {
                renderConfig.setScreenshotsBean(screenshotsBean);
            }
            ScreenshotRenderer.RenderConfig renderConfig2 = this.renderConfig;
            if (renderConfig2 != null) {
                renderConfig2.setAutoBlur(Preferences.INSTANCE.isAutoBlur());
            }
            ScreenshotRenderer.RenderConfig renderConfig3 = this.renderConfig;
            if (renderConfig3 != null) {
                renderConfig3.setAutoPalette(Preferences.INSTANCE.isAutoPalette());
            }
            ScreenshotRenderer.RenderConfig renderConfig4 = this.renderConfig;
            if (renderConfig4 != null) {
                renderConfig4.setAutoBlurOverlayPalette(Preferences.INSTANCE.isAutoBlurOverlayPalette());
            }
            ScreenshotRenderer.RenderConfig renderConfig5 = this.renderConfig;
            if (renderConfig5 != null) {
                renderConfig5.setAutoBlurOverlayPaletteOpacity(Preferences.INSTANCE.getAutoBlurOverlayOpacity());
            }
            refreshBitmapAsync();
        }
    }

    public PreviewView(Context context) {
        super(context);
        Resources resources = getResources();
        this.drawable = new CrossFadeDrawable(resources);
        setImageDrawable(this.drawable);
    }

    public PreviewView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Resources resources = getResources();
        this.drawable = new CrossFadeDrawable(resources);
        setImageDrawable(this.drawable);
    }

    public PreviewView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Resources resources = getResources();
        this.drawable = new CrossFadeDrawable(resources);
        setImageDrawable(this.drawable);
    }

    /**
     * Called when a tap lands inside the screenshot area of the rendered preview.
     */
    public interface ScreenshotClickListener {
        void onClick();
    }
}
