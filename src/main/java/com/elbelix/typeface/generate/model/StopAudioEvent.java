package com.elbelix.typeface.generate.model;

/**
 * 停止音频播放事件
 */
public final class StopAudioEvent {
}
