package com.garrevik.juhuiwan.helper;

import java.util.Random;

/**
 * Deals the killer game's roles. roles[i] is player i's role: 0 civilian, 1 killer, 2 police.
 * The deal is a shuffle driven by a seed, so one seed always gives the same deal.
 */
public class DiceRoller {
	public static DiceRoller instance;

	public final int[] roles;
	private final int players;
	private final long seed;

	private DiceRoller(int[] roles, int players, long seed) {
		this.roles = roles;
		this.players = players;
		this.seed = seed;
	}

	/** A fresh deal for the given players, with roleCount killers and roleCount police. */
	public static void createRoles(int players, int maxPlayers, int roleCount) {
		createRolesWithSeed(players, maxPlayers, roleCount, new Random().nextLong());
	}

	public static void createRolesWithSeed(int players, int maxPlayers, int roleCount, long seed) {
		int n = Math.min(players, maxPlayers);
		int[] roles = new int[n];
		for (int i = 0; i < roleCount && i < n; i++)
			roles[i] = 1;
		for (int i = roleCount; i < 2 * roleCount && i < n; i++)
			roles[i] = 2;
		Random random = new Random(seed);
		for (int i = n - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = roles[i];
			roles[i] = roles[j];
			roles[j] = t;
		}
		instance = new DiceRoller(roles, n, seed);
	}

	/** The number of players of the current deal (0 before any). */
	public static int getPlayerCount() {
		return instance == null ? 0 : instance.players;
	}

	public static long getShuffleSeed() {
		return instance == null ? 0 : instance.seed;
	}

	/** [0]: the killers' indexes, [1]: the police's indexes. */
	public static int[][] split(int[] roles) {
		int killers = 0, police = 0;
		for (int r : roles) {
			if (r == 1)
				killers++;
			else if (r == 2)
				police++;
		}
		int[][] groups = { new int[killers], new int[police] };
		killers = police = 0;
		for (int i = 0; i < roles.length; i++) {
			if (roles[i] == 1)
				groups[0][killers++] = i;
			else if (roles[i] == 2)
				groups[1][police++] = i;
		}
		return groups;
	}
}
