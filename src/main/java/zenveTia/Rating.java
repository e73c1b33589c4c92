/*
 * Ordered evaluation scale from FatalError (-4) through Perfect (10), with DEFAULT at 11. All
 * comparisons use the stored number, not the declaration order, so DEFAULT compares above Perfect.
 */
package zenveTia;

/// <summary>
/// Scale used for evaluation.
/// </summary>
public enum Rating {
    FatalError(-4),
    Error(-3),
    Issue(-2),
    Warning(-1),

    Unacceptable(0),
    Bad(1),
    Poor(2),
    Fair(3),
    BelowAverage(4),

    Average(5),
    AboveAverage(6),
    Good(7),
    Great(8),
    Excellent(9),

    Perfect(10),
    DEFAULT(11);

    //numeric value used to compare ratings.
    int myValue;
    Rating(int value){
        myValue = value;
    }

    public boolean GreatThan(Rating other) {
        return myValue > other.myValue;
    }

    public boolean LessThan(Rating other) {
        return myValue < other.myValue;
    }

    public boolean Within(boolean includedLow, Rating low, boolean includedHigh, Rating high) {
        // && binds tighter than ||, so each endpoint counts only when its own flag is set. For
        // example, Good (7) within Fair (3) and Great (8) is true. Great.Within(false, Good,
        // Great) is false because the high end is excluded.
        return includedHigh && this == high ||
                includedLow && this == low ||
                GreatThan(low) && LessThan(high);
    }

    public boolean Within(Rating low, Rating high){
        return Within(true, low, true, high);
    }

    public boolean Within(boolean included, Rating low, Rating high){
        return Within(included, low, included, high);
    }
}
