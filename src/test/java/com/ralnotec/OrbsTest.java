/*
 * Unit tests of the orb logic. Orbs keeps the last three orbs added and maps any order of them to
 * a skill number. Combos reports certain sequences of cast skill numbers as Google Play Games
 * achievement increments. The Game interface is faked with a dynamic proxy, so no activity runs.
 */
package com.ralnotec;

import com.androidgames.framework.Game;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrbsTest {
    /** The orbs of each skill number. */
    static final String[] ORBS = {"wwe", "qqq", "www", "qqw", "eew", "eeq", "eee", "qwe", "wwq", "qqe"};

    static Orbs orbs(String three) {
        Orbs orbs = new Orbs();
        for (char orb : three.toCharArray())
            orbs.addOrb(orb);
        return orbs;
    }

    static Skill skill(int num) {
        Skill skill = new Skill();
        skill.setNum(num);
        return skill;
    }

    @Test
    public void theLastThreeOrbsSlide() {
        Orbs orbs = orbs("qwe");
        // A fourth orb pushes out the oldest, so q, w, e and then q leaves w, e, q.
        orbs.addOrb('q');
        assertEquals('w', orbs.getOrb(0));
        assertEquals('e', orbs.getOrb(1));
        assertEquals('q', orbs.getOrb(2));
    }

    @Test
    public void everyOrderOfASkillsOrbsCastsItAndNoOther() {
        for (int num = 0; num < 10; num++) {
            String o = ORBS[num];
            // The six orders are the index permutations 012, 021, 102, 120, 201 and 210. For skill
            // 3, qqw gives qqw, qwq, qqw, qwq, wqq and wqq, with the repeats kept.
            String[] orders = {o, "" + o.charAt(0) + o.charAt(2) + o.charAt(1), "" + o.charAt(1) + o.charAt(0) + o.charAt(2),
                    "" + o.charAt(1) + o.charAt(2) + o.charAt(0), "" + o.charAt(2) + o.charAt(0) + o.charAt(1),
                    "" + o.charAt(2) + o.charAt(1) + o.charAt(0)};
            for (String order : orders) {
                assertEquals(order, num, orbs(order).spellEqual());
                for (int other = 0; other < 10; other++)
                    assertEquals(order + " as " + other, other == num, orbs(order).isEqual(skill(other)));
            }
        }
        // With no orbs no skill matches, yet spellEqual still returns 0.
        assertFalse(new Orbs().isEqual(skill(0)));
        assertEquals(0, new Orbs().spellEqual());
    }

    static List<String> combos(boolean signedIn, int... casts) {
        final List<String> increments = new ArrayList<String>();
        // The proxy records the first argument of each incrementAchievementGPGS call, answers
        // getSignedInGPGS with signedIn and returns null for every other method.
        Game game = (Game) Proxy.newProxyInstance(Game.class.getClassLoader(), new Class<?>[]{Game.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("incrementAchievementGPGS"))
                        increments.add((String) args[0]);
                    return method.getName().equals("getSignedInGPGS") ? signedIn : null;
                });
        Combos combos = new Combos();
        for (int cast : casts)
            combos.addSkill(cast, game);
        return increments;
    }

    @Test
    public void comboSequencesIncrementTheirAchievements() {
        // Each full sequence gives exactly one increment. A shorter or reordered sequence gives
        // none, and nothing is sent while signed out.
        assertEquals(List.of("CgkIyJ-di7YLEAIQEg"), combos(true, 9, 1, 5));
        assertEquals(List.of("CgkIyJ-di7YLEAIQDw"), combos(true, 8, 4, 7));
        assertEquals(List.of("CgkIyJ-di7YLEAIQEA"), combos(true, 8, 2, 4, 7));
        assertEquals(List.of("CgkIyJ-di7YLEAIQEQ"), combos(true, 8, 6, 4, 7));
        assertTrue(combos(true, 1, 5).isEmpty());
        assertTrue(combos(true, 4, 8, 7).isEmpty());
        assertTrue(combos(false, 9, 1, 5).isEmpty());
    }
}
