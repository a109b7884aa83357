/*
 * Runs this class through JUnitCore so its single test does the work. The test prints what start()
 * reports, then reads standard input line by line and echoes each non-blank line after "> ". It
 * then prints what run gives for that line, so a command that throws prints "failed" and the loop
 * carries on until input ends.
 */
package com.oblarel.YdbDev;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** The start command: the app under Robolectric, driven by commands read from standard input (see README). */
public class StartApp extends AppHost {

	public static void main(String[] args) {
		Result r = JUnitCore.runClasses(StartApp.class);
		for (Failure f : r.getFailures()) {
			System.out.println(f.getTrace());
		}
		// Failure traces go to standard output first, and the exit status is 1 whenever the test
		// did not pass.
		System.exit(r.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		System.out.print(start());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
		String line;
		while ((line = in.readLine()) != null) {
			if (line.trim().length() > 0) {
				System.out.println("> " + line);
				try {
					System.out.print(run(line));
				} catch (Exception e) {
					System.out.println("failed " + e);
				}
				System.out.flush();
			}
		}
	}
}
