/*
 * Joins one domain and one path generator into a destination, leaving the URL text to the
 * subclass's onBuild. Iteration expands a domain and a path that each iterate over several items
 * into one pair per combination. Each pair is an inner object whose build calls back into the
 * outer onBuild. Domain and path generator must be set before build, triggerResponseListeners or
 * iterator is called, since all three dereference them.
 */
package ZallaNex;

import java.util.Collection;
import java.util.Iterator;

public abstract class ABaseDestination implements IDestination
{
    protected ABaseDestination()
    {

    }

    /**
     * Only stored and returned here; build and iteration never read these queries, and the pairs
     * made by iterator do not receive them.
     */
    private Collection<? extends IParameter> myAdditionalParameters;
    @Override
    public Collection<? extends IParameter> getAdditionalQueries()
    {
        return myAdditionalParameters;
    }

    @Override
    public void setAdditionalQueries(Collection<? extends IParameter> parameters)
    {
        myAdditionalParameters = parameters;
    }

    private IDomain myDomain;
    @Override
    public void setDomain(IDomain domain)
    {
        myDomain = domain;
    }

    @Override
    public IDomain getDomain()
    {
        return myDomain;
    }

    private IPathGenerator myPath;
    @Override
    public void setPathGenerator(IPathGenerator path)
    {
        myPath = path;
    }

    @Override
    public IPathGenerator getPathGenerator()
    {
        return myPath;
    }

    private String myUrl;
    @Override
    public String build()
    {
        // Passes the stored domain and path to onBuild and keeps the result in myUrl before
        // returning it.
        myUrl = onBuild(myDomain, myPath);
        return myUrl;
    }

    @Override
    public boolean triggerResponseListeners()
    {
        // Listeners fire only when both the domain and the path generator return true.
        return myDomain.triggerResponseListeners() && myPath.triggerResponseListeners();
    }

    @Override
    public abstract String onBuild(IDomain domain, IPathGenerator path);

    /**
     * Non-static, so each pair keeps a link to its outer destination and formats its URL with the
     * outer onBuild.
     */
    private class PairDestination extends ABaseDestination
    {
        @Override
        public String onBuild(IDomain domain, IPathGenerator path)
        {
            return ABaseDestination.this.onBuild(getDomain(), getPathGenerator());
        }

        @Override
        public boolean triggerResponseListeners() {
            return getDomain().triggerResponseListeners()
                    && getPathGenerator().triggerResponseListeners();
        }

        @Override
        public Iterator<IDestination> iterator()
        {
            // A pair iterates over itself exactly once.
            return new Iterator<IDestination>()
            {
                boolean finished = false;
                @Override
                public boolean hasNext()
                {
                    return !finished;
                }

                @Override
                public IDestination next()
                {
                    finished = true;
                    return PairDestination.this;
                }

                @Override
                public void remove()
                {

                }
            };
        }
    }

    @Override
    public Iterator<IDestination> iterator()
    {
        // Example with domains D1 and D2 and a single path P: the first next takes D1 and returns
        // (D1,P). The second finds P used up, moves to D2 with a fresh path iterator and returns
        // (D2,P). After that hasNext is false.
        return new Iterator<IDestination>()
        {
            IDomain domain = null;
            // The domain iterator is fixed when iterator() is called, while the path iterator is
            // fetched again from getPathGenerator for each new domain.
            Iterator<IDomain> myIteratorDomain = getDomain().iterator();
            Iterator<IPathGenerator> myIteratorPath = getPathGenerator().iterator();

            @Override
            public boolean hasNext()
            {
                // The current domain goes on while it has paths left.
                return myIteratorDomain.hasNext() || (domain != null && myIteratorPath.hasNext());
            }

            @Override
            public IDestination next()
            {
                if(domain == null)
                    domain = myIteratorDomain.next();

                PairDestination pair_destination = new PairDestination();

                if(!myIteratorPath.hasNext())
                {
                    domain = myIteratorDomain.next();
                    myIteratorPath = getPathGenerator().iterator();
                }

                IPathGenerator path = myIteratorPath.next();

                pair_destination.setDomain(domain);
                pair_destination.setPathGenerator(path);

                return pair_destination;
            }

            @Override
            public void remove()
            {

            }
        };
    }
}
