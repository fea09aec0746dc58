/*
 * A checked exception, so callers must catch or declare it; the message is optional.
 */
package br.com.pelretra.amtremotomodel.exception;

public final class InvalidJsonException extends Exception {
    
    public InvalidJsonException(){
        
    }
    
    public InvalidJsonException(String message){
        super(message);
    }
    
}
