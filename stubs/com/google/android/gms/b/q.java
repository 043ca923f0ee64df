/*
 * Stand-in for the gms state class (com.google.android.gms.b.q): the mutable fields that w, x and
 * ac read and write.
 */
package com.google.android.gms.b;

final class q {

	int A, B, C, D, E, F, G, H, I, J, K, L, M;
	int N, O, P, Q, R, S, T, U, V, W, X, Y, Z;
	int a, b_3, c, d, e_3, f, g, h, i, j, k, l, m;
	int n, o, p, q, r, s, t, u, v, w, x, y, z;
	int aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL, aM;
	int aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ;
	int aa, ab, ac, ad, ae, af, ag, ah, ai, aj, ak, al, am;
	int an, ao, ap, aq, ar, as, at, au, av, aw, ax, ay, az;
	int bA, bB, bC, bD, bE, bF, bG, bH, bI, bJ, bK, bL, bM;
	int bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX, bY, bZ;
	int ba, bb, bc, bd, be, bf, bg, bh_2, bi, bj, bk, bl, bm;
	int bn, bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz;
	int cA, cB, cC, cD, cE, cF, cG, ca, cb, cc, cd, ce, cf;
	int cg, ch, ci, cj, ck, cl, cm, cn, co, cp, cq, cr, cs;
	int ct, cu, cv, cw, cx, cy, cz;
}
