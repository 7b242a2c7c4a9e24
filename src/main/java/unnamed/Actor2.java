/*
 * Switches per-unit animation sequences for an actor and reacts to their callbacks. applyDamage
 * lowers a unit's hit points and moves a downed, still-standing unit to sequence 3, while onEvent
 * sends units back to sequence 0 and notifies the listener. The shared active flag is true only
 * when sequence 2 or 3 was the last one set.
 */
package unnamed;

public final class Actor2 extends Actor implements AnimationListener
{
	short kind;
	int timer;
	int pending;
	
	public byte state;
	public boolean active;
	
	public Actor2()
	{
		mode = 0;
		lastIndex = 0;
		pendingCount = 1;
	}			
	
	public final void setMode( byte sequence, int unit )
	{			
		active = false;
		switch ( sequence )
		{
			case 0:
				units[unit].changeSequence( sequence, 0, 6, 9 );
				break;
			case 1:
				units[unit].changeSequence( sequence, 0, 2, 10 );
				break;
			case 2:
				active = true;
				units[unit].changeSequence( sequence, 0, 2, 10 );
				break;								
			case 3:
				active = true;
				units[unit].changeSequence( sequence, 0, 2, 10 );				
				break;
		}
	}

	
	public final void onEvent( int sequence, byte unit )
	{
		
		switch ( sequence )
		{
			case 1:
				state = 4;
				setMode( (byte)0, unit );
				break;
				
			case 2:
				setMode( (byte)0, unit );
				listener.onPointer( unit, (byte)1, pointerDown );
				break;
				
			case 3:
				standing[unit] = false;
				active = false;
				// Only the unit at lastIndex, and only while counter is zero, resets and finishes
				// the actor.
				if ( unit == this.lastIndex && counter == 0 )
				{
					reset();
					finish( (byte)1 );
				}
				setMode( (byte)0, unit );
				listener.onPress( (byte)1 );
				break;				
		}
	}
	
	public final boolean applyDamage( int unit, int damage )
	{
		hitPoints[unit] -= damage;
		if ( hitPoints[unit] <= 0 && standing[unit] )
		{
			setMode( (byte)3, unit );
			return true;
		}

		return false;
	}
	
}
