/*
 * Game-side calls for sign-in state, login, score submission, achievement unlocks, and leaderboard
 * and achievement requests.
 */
package com.synerix;

public interface ActionResolver {

    public boolean getSignedInGPGS();
    public void loginGPGS();

    public void submitScoreGPGS (long score, String id);
    public void unlockAchievementGPGS(String achievementId);

    public void getLeaderboardGPGS();
    public void getAchievementsGPGS();
}
