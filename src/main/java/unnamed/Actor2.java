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
	
	public final void setMode( byte mode, int level )
	{			
		active = false;
		switch ( mode )
		{
			case 0:
				cells[level].changeSequence( mode, 0, 6, 9 );
				break;
			case 1:
				cells[level].changeSequence( mode, 0, 2, 10 );
				break;
			case 2:
				active = true;
				cells[level].changeSequence( mode, 0, 2, 10 );
				break;								
			case 3:
				active = true;
				cells[level].changeSequence( mode, 0, 2, 10 );				
				break;
		}
	}

	
	public final void onEvent( int key, byte count )
	{
		
		switch ( key )
		{
			case 1:
				state = 4;
				setMode( (byte)0, count );
				break;
				
			case 2:
				setMode( (byte)0, count );
				listener.onPointer( count, (byte)1, pointerDown );
				break;
				
			case 3:
				pressed[count] = false;
				active = false;
				if ( count == this.lastIndex && counter == 0 )
				{
					reset();
					finish( (byte)1 );
				}
				setMode( (byte)0, count );
				listener.onPress( (byte)1 );
				break;				
		}
	}
	
	public final boolean applyDamage( int level, int damage )
	{
		counts[level] -= damage;
		if ( counts[level] <= 0 && pressed[level] )
		{
			setMode( (byte)3, level );
			return true;
		}

		return false;
	}
	
}
