/*
 * Manages a single map mask overlay. Setting options removes any current mask, builds a
 * MaskRenderer on mapDelegate, and shows or hides map labels according to the alpha of the mask
 * colour. The renderer field is the state that clearMask, the visibility methods and isMaskVisible
 * read. mapDelegate must be set before options for a mask to appear.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.tencentmap.mapsdk.maps.model.MaskLayer;
import com.tencent.tencentmap.mapsdk.maps.model.MaskLayerOptions;

public final class MaskLayerController2 implements MaskLayerController {

    public VectorMapDelegate mapDelegate;

    private MaskLayerOptions options;
    private MaskLayerHolder maskListener;
    private MaskRenderer renderer;
    /**
     * clearMask passes this to remove, so it applies to later clears; replacing options removes
     * the old renderer with 0 instead.
     */
    private long animationDuration;
    public UiSettingsHolder labelControl;

    @Override
    public void setMaskLayerOptions(MaskLayerOptions options) {
        MaskLayerHolder holder = this.maskListener;

        // The previous renderer is kept so it can be removed again with zero duration after
        // clearMask has used the configured duration and restored labels.
        MaskRenderer r = renderer;
        this.options = options;
        clearMask();
        if (r != null) {
            r.remove(0L);
        }
        if (mapDelegate != null) {
            if (options != null) {
                this.options = options;
                this.maskListener = holder;
                renderer = new MaskRenderer(mapDelegate, options);
                // If show fails, the new renderer is destroyed and dropped, leaving no mask and
                // labels as clearMask left them.
                if (!renderer.show()) {
                    renderer.destroy();
                    renderer = null;
                    return;
                }

                int color = options.getColor();
                // This is the top byte of the ARGB colour. For example, 0x80000000 gives 0x80
                // (128), which is at least 0x33 (51), so labels are hidden.
                int alpha = (color >> 24) & 0xff;

                if (alpha >= 0x33) {
                    //蒙板透明度低，按透明度自动控制 label 显示
                    if (labelControl != null) {
                        if (labelControl.isLabelEnabled()) {
                            labelControl.setLabelEnabled(false);
                        }
                        labelControl.setLabelVisible(false);
                    }

                } else {
                    if (labelControl != null) {
                        if (labelControl.isLabelEnabled()) {
                            labelControl.setLabelEnabled(true);
                        }
                        labelControl.setLabelVisible(true);
                    }

                }

                new MaskLayer(options, holder);

            }
        }
    }

    @Override
    public MaskLayerOptions getMaskLayerOptions() {
        return options;
    }

    @Override
    public void clearMask() {
        if (renderer != null) {
            renderer.remove(animationDuration);
            updateLabelVisibility();
        }
    }

    @Override
    public void setMaskAnimationDuration(long duration) {
        animationDuration = duration;
    }

    @Override
    public int getMaskColor() {
        if (options == null) {
            return 0x0;
        }
        return options.getColor();
    }

    @Override
    public void setMaskVisible(boolean visible) {
        if (renderer != null) {
            // isMaskVisible returns this stored flag, not a state queried from the renderer.
            renderer.visible = visible;
            if (visible) {
                renderer.show();
            } else {
                renderer.hide();
            }
        }
    }

    @Override
    public boolean isMaskVisible() {
        if (renderer == null) {
            return false;
        }
        return renderer.visible;
    }

    /**
     * Runs after a mask is removed and always ends with labels set visible.
     */
    private void updateLabelVisibility() {
        if (labelControl.isLabelEnabled()) {
            labelControl.setLabelEnabled(true);
        }
        labelControl.setLabelVisible(true);
    }

}
