package com.oblebex.rider.entity.resp;

/** 
 * 獲取成績
 *
 */
public final class StageScoreRspKt {
}
