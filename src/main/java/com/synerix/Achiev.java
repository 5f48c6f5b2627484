/*
 * String IDs for achievements and leaderboards, typed to match the id parameters of
 * ActionResolver.unlockAchievementGPGS and submitScoreGPGS.
 */
package com.synerix;

public class Achiev {
    /**
     * Twelve achievement IDs; each value is the field's words in uppercase with an ACHIEVEMENT_ID_
     * prefix and single underscores.
     */
    public static final String achievement_experience_is_everything = "ACHIEVEMENT_ID_EXPERIENCE_IS_EVERYTHING";
    public static final String achievement_tornado__sunstrike__meteor__blast = "ACHIEVEMENT_ID_TORNADO_SUNSTRIKE_METEOR_BLAST";
    public static final String achievement_tornado__emp__meteor__blast = "ACHIEVEMENT_ID_TORNADO_EMP_METEOR_BLAST";
    public static final String achievement_noob_lol = "ACHIEVEMENT_ID_NOOB_LOL";
    public static final String achievement_nerd = "ACHIEVEMENT_ID_NERD";
    public static final String achievement_good_but_not_enough = "ACHIEVEMENT_ID_GOOD_BUT_NOT_ENOUGH";
    public static final String achievement_not_bad = "ACHIEVEMENT_ID_NOT_BAD";
    public static final String achievement_ice_wall__cold_snap__spirits = "ACHIEVEMENT_ID_ICE_WALL_COLD_SNAP_SPIRITS";
    public static final String achievement_tornado__meteor__blast = "ACHIEVEMENT_ID_TORNADO_METEOR_BLAST";
    public static final String achievement_invoker_from_hell = "ACHIEVEMENT_ID_INVOKER_FROM_HELL";
    public static final String achievement_extra_spree = "ACHIEVEMENT_ID_EXTRA_SPREE";
    public static final String achievement_extra_classic = "ACHIEVEMENT_ID_EXTRA_CLASSIC";
    /**
     * Four leaderboard IDs, spree and classic each with and without extra, all prefixed
     * LEADERBOARD_ID_.
     */
    public static final String leaderboard_top_spree_extra = "LEADERBOARD_ID_TOP_SPREE_EXTRA";
    public static final String leaderboard_top_spree = "LEADERBOARD_ID_TOP_SPREE";
    public static final String leaderboard_top_classic = "LEADERBOARD_ID_TOP_CLASSIC";
    public static final String leaderboard_top_classic_extra = "LEADERBOARD_ID_TOP_CLASSIC_EXTRA";
}
