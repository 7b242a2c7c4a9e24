package unnamed;

public abstract class Entity
{
    // Can't instantiate Entity objects, must be derived.
    protected Entity()
    {
    }
}
