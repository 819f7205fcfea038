package com.huawei.dopra.util.collection;

/**
 * Prime table sizes for Hash. Hash grows to nextPrime(2 * capacity + 1), and previousPrime steps
 * back along that sequence: the largest prime p with 2p + 1 below n, about half of n.
 */
class PrimeFinder
{
    /**
     * @return the smallest prime not below n, and never below 2
     */
    static int nextPrime(int n)
    {
        int candidate = Math.max(n, 2);
        while (!isPrime(candidate))
        {
            candidate++;
        }
        return candidate;
    }

    /**
     * E.g. 97 gives 47 (and nextPrime(2 * 47 + 1) is 97).
     *
     * @return the largest prime not above (n - 1) / 2, or 0 if there is none
     */
    static int previousPrime(int n)
    {
        for (int candidate = (n - 1) / 2; candidate >= 2; candidate--)
        {
            if (isPrime(candidate))
            {
                return candidate;
            }
        }
        return 0;
    }

    private static boolean isPrime(int n)
    {
        if (n < 2)
        {
            return false;
        }
        for (int divisor = 2; divisor <= n / divisor; divisor++)
        {
            if (n % divisor == 0)
            {
                return false;
            }
        }
        return true;
    }
}
