package com.Tallatro.Playersuper;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;

@RunWith(RobolectricTestRunner.class)
public class CastApplicationTest {

	@Test
	public void manifestApplicationStartsAndSharesOneCastManager() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof CastApplication);
		VideoCastManager manager = CastApplication.getCastManager(RuntimeEnvironment.getApplication());
		assertSame(manager, CastApplication.getCastManager(RuntimeEnvironment.getApplication()));
	}
}
