/*
 * Wraps a RenderViewProvider and hands out its IMapRenderView.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.map.sdk.basemap.interfaces.IMapRenderView;

public final class RenderViewHolder {
    public RenderViewProvider renderViewProvider;

    public RenderViewHolder(RenderViewProvider renderViewProvider2) {
        this.renderViewProvider = renderViewProvider2;
    }

    /**
     * Returns null when no provider is held, so callers must check the result before using it.
     */
    public final IMapRenderView getRenderView() {
        if (this.renderViewProvider == null) {
            return null;
        }
        return this.renderViewProvider.getRenderView();
    }
}
