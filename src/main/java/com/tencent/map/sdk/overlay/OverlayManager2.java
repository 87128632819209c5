/*
 * Keeps the overlays drawn on the map, draws them in draw and routes screen taps. Removal is
 * deferred: removeOverlay takes an overlay out of the live list and queues it. The next draw
 * gathers the non-negative ids of the queued overlays, or of a composite's children, and hands
 * them to the native engine in a single removeElements call. Only then does it draw a snapshot of
 * the live list. Taps go first to the overlays, newest first, then to the native engine's hit
 * test. The overlays list also serves as the lock for these steps.
 */
package com.tencent.map.sdk.overlay;

import com.tencent.map.sdk.engine.jni.models.TappedElement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * 覆盖物管理器
 * 负责管理地图上的覆盖物元素
 * 提供覆盖物的添加、删除、绘制和点击事件处理功能
 */
public final class OverlayManager2 {

    // ========== 核心组件 ==========
    /**
     * 地图核心引擎，提供地图操作接口
     */
    public MapEngine engine;

    /**
     * 渲染器
     */
    public GlRenderer renderer;

    // ========== 覆盖物管理 ==========

    /**
     * 所有已添加的覆盖物列表
     */
    private CopyOnWriteArrayList<Overlay> overlays;

    /**
     * 绘制阶段使用的覆盖物列表
     * 在draw方法中临时使用，避免在绘制过程中遍历主列表
     */
    private CopyOnWriteArrayList<Overlay> drawList;

    /**
     * 待移除的覆盖物列表
     * 记录已删除但尚未在绘制时清理的覆盖物
     */
    private CopyOnWriteArrayList<Overlay> pendingRemoval;

    /**
     * ID列表
     */
    private CopyOnWriteArrayList<Integer> textureIds;

    // ========== 事件处理 ==========

    /**
     * 类型1元素的点击监听器
     */
    private TapListener tapListener;

    /**
     * 类型7元素的点击处理器
     */
    private TapHandler tapHandler;

    /**
     * 类型6元素的点击目标列表
     */
    private List<Object> tapTargets;

    // ========== 构造函数 ==========

    /**
     * 构造函数
     *
     * @param engine 地图引擎实例，用于访问地图操作接口
     */
    public OverlayManager2(final MapEngine engine) {
        this.engine = engine;
        overlays = new CopyOnWriteArrayList<>();
        drawList = new CopyOnWriteArrayList<>();
        pendingRemoval = new CopyOnWriteArrayList<>();
        textureIds = new CopyOnWriteArrayList<>();
    }

    // ========== 覆盖物管理方法 ==========

    /**
     * 添加覆盖物到管理器和地图
     *
     * @param overlay 要添加的覆盖物对象
     */
    public void addOverlay(final Overlay overlay) {
        // Checking and adding under one lock stops two threads from both inserting the same
        // overlay; only a new overlay triggers a redraw.
        synchronized (overlays) {
            if (overlays.contains(overlay)) {
                return;
            }
            overlays.add(overlay);
        }
        engine.getMapContext().renderView.requestRender();
    }

    /**
     * 从管理器和地图移除覆盖物
     *
     * @param overlay 要移除的覆盖物对象
     */
    public void removeOverlay(final Overlay overlay) {
        if (overlay == null) {
            return;
        }

        // The overlay is queued even when it was not in the list, so its native ids are still
        // cleared on the next draw.
        synchronized (overlays) {
            if (overlays.remove(overlay)) {
                engine.getMapContext().renderView.requestRender();
            }
            // 将移除的覆盖物添加到待移除列表，等待绘制时清理
            pendingRemoval.add(overlay);
        }
    }

    /**
     * 绘制所有覆盖物
     *
     * @param gl OpenGL ES接口实例
     * @return 始终返回true
     */
    @SuppressWarnings("FinalMethodInFinalClass")
    @Deprecated
    public boolean draw(final GL10 gl) {
        // 清理待移除的覆盖物
        synchronized (overlays) {
            List<Integer> textureIdList = new ArrayList<Integer>();
            int count = pendingRemoval.size();

            for (int i = 0; i < count; i++) {
                Overlay removed = pendingRemoval.get(i);

                // A composite contributes the ids of its direct children, not its own; ids below
                // zero are skipped.
                if (removed instanceof CompositeOverlay) {
                    // 处理组合覆盖物，收集所有子覆盖物的ID
                    CompositeOverlay composite = (CompositeOverlay) removed;
                    int subCount = composite.getChildCount();
                    for (int j = 0; j < subCount; j++) {
                        Overlay subOverlay = composite.getChild(j);
                        if (subOverlay instanceof IdOverlay) {
                            int textureId = ((IdOverlay) subOverlay).getId();
                            if (textureId >= 0) {
                                textureIdList.add(textureId);
                            }
                        }
                    }
                } else if (removed instanceof IdOverlay) {
                    // 处理单个覆盖物
                    int textureId = ((IdOverlay) removed).getId();
                    if (textureId >= 0) {
                        textureIdList.add(textureId);
                    }
                }
            }

            // 批量通知引擎移除这些ID
            count = textureIdList.size();
            // Example: a queued overlay with id 4, one with id -1 and a composite whose children
            // have ids 7 and 9 give the array [4, 7, 9] with count 3.
            int[] idArray = new int[count];
            int index = 0;
            while (index < count) {
                idArray[index] = textureIdList.get(index);
                index++;
            }

            // Called even when nothing is queued, with an empty array and count 0; clearing under
            // the lock means a removal that arrives during this draw is handled either now or on
            // the next draw.
            engine.getNativeEngine().removeElements(idArray, count);
            pendingRemoval.clear();
        }

        // 绘制所有覆盖物
        drawList.clear();
        synchronized (overlays) {
            drawList.addAll(overlays);
        }

        for (Overlay overlay : drawList) {
            overlay.draw(gl);
        }

        return true;
    }

    // ========== 事件处理方法 ==========

    /**
     * 处理屏幕点击事件
     *
     * @param x 点击的X坐标
     * @param y 点击的Y坐标
     * @return 是否处理了点击事件
     */
    public boolean onTap(final float x, final float y) {
        // 首先检查添加的覆盖物是否需要处理点击事件
        synchronized (overlays) {
            // Walks from the last added overlay back to the first; the first one that reports the
            // tap as handled ends the search before the engine is queried.
            for (int i = overlays.size() - 1; i >= 0; i--) {
                Overlay overlay = overlays.get(i);
                if (overlay != null && overlay.onTap(x, y)) {
                    return true;
                }
            }
        }

        // 从地图引擎获取被点击的元素
        TappedElement element = engine.getNativeEngine().getTappedElement(x, y);
        if (element == null) {
            return false;
        }

        // 类型1的元素
        if (element.type == 1) {
            if (tapListener != null) {
                new TapEvent(element.name, PixelUtils.fromPixel(element.pixelX, element.pixelY));
                return true;
            }
        }
        // 类型6的元素
        else if (element.type == 6) {
            if (tapTargets != null) {
                for (Object target : tapTargets) {
                }
                return true;
            }
        }
        // 类型7的元素
        else if (element.type == 7) {
            if (tapHandler != null) {
                return true;
            }
        }

        return false;
    }

}
