/*
 * Supplies an IMapRenderView on request, read through RenderViewHolder.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.map.sdk.basemap.interfaces.IMapRenderView;

public interface RenderViewProvider {
    IMapRenderView getRenderView();
}
