package zenveTia;

/// <summary>
/// Allows ratings to point to data values containing a general purpose.
/// </summary>
/// <typeparam name="T">Any data to represet the ratings above or below an inclusive/exclusive range defined by the two instances of Rating.</typeparam>
public class RatingRanger<T> {
    T myData;
    Rating myHighRange, myLowRange;
    /**
     * Defaults give a half-open range: low is included, high is excluded.
     */
    boolean myIncludeHigh = false;
    boolean myIncludeLow = true;
    boolean myIncludeDataInEquals = false;

    public RatingRanger(){}

    public RatingRanger(T dat){
        setData(dat);
    }

    /**
     * The bounds stay null under the other constructors. InRange with a null bound throws
     * NullPointerException, so set both first.
     */
    public RatingRanger(Rating low, Rating high, T dat){
        setData(dat);
        setHighRange(high);
        setLowRange(low);
    }

    //Begin Properties
    public T getData() {
        return myData;
    }

    public void setData(T data) {
        this.myData = data;
    }
    //End Properties

    public void setHighRange(Rating high){
        myHighRange = high;
    }

    public void setLowRange(Rating low){
        myLowRange = low;
    }

    public void setIncludeHigh(boolean include_high){
        myIncludeHigh = include_high;
    }

    public void setIncludeLow(boolean include_low){
        myIncludeLow = include_low;
    }

    public boolean InRange(Rating rate){
        return rate.Within(myIncludeLow, myLowRange, myIncludeHigh, myHighRange);
    }

    /**
     * The data takes part only when myIncludeDataInEquals is true, which defaults to false. Enum
     * bounds can be compared by identity.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof RatingRanger){
            final RatingRanger other = (RatingRanger)o;
            return (myIncludeLow == other.myIncludeLow &&
                    myIncludeHigh == other.myIncludeHigh &&
                    myLowRange == other.myLowRange &&
                    myHighRange == other.myHighRange &&
                    (!myIncludeDataInEquals || myData.equals(other.myData)));

        }else
            return false;
    }
}
