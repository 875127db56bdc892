/*
 * Checks the session's level rules. A wrong answer neither counts nor resets progress, four right
 * answers raise the level by one and reset progress, and the level stops rising at 100.
 */
package com.jaltenor.tinear;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SessionTest {
    @Test
    public void everyFourthRightAnswerRaisesTheLevelUpTo100() {
        Session session = new Session();
        for (int i = 0; i < 3; i++)
            session.update(true);
        session.update(false);
        assertEquals(3, session.progress);
        assertEquals(1, session.level);
        session.update(true);
        assertEquals(0, session.progress);
        assertEquals(2, session.level);

        // At the cap, four right answers still reset progress to 0.
        session.level = 100;
        for (int i = 0; i < 4; i++)
            session.update(true);
        assertEquals(100, session.level);
        assertEquals(0, session.progress);
    }
}
