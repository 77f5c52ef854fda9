/*
 * Rotates a value in the range 1 to 7 so that the value equal to firstday becomes position 1 and
 * the others follow in cyclic order, wrapping from 7 back to 1.
 */
package com.obrevio.planner.helper;

public class WeekOprateUtil {
    /**
     * For firstday f from 1 to 7, a date d at or above f gives d-f+1, and a date below f gives
     * d+8-f. Example: with firstday 3, date 3 maps to 1, date 7 to 5, date 1 to 6 and date 2 to 7.
     * Date is not range-checked, so with firstday 1 any date comes back unchanged.
     */
    public static int getPosition(int firstday, int date){
       switch (firstday){
           case 1:
               return date;
           case 2:
               if(date==1){
                   return 7;
               }else {
                   return date-1;
               }
           case 3:
               if(date==1){
                   return 6;
               }else if(date==2){
                   return 7;
               }else {
                   return date-2;
               }
           case 4:
               if(date==1){
                   return 5;
               }else if(date==2){
                   return 6;
               }else if(date==3){
                   return 7;
               }else{
                   return date-3;
               }
           case 5:
               if(date==1){
                   return 4;
               }else if(date==2){
                   return 5;
               }else if(date==3){
                   return 6;
               }else if(date==4){
                   return 7;
               }else {
                   return date-4;
               }
           case 6:
               if(date==1){
                   return 3;
               }else if(date==2){
                   return 4;
               }else if(date==3){
                   return 5;
               }else if(date==4){
                   return 6;
               }else if(date==5){
                   return 7;
               }else {
                   return date-5;
               }
           case 7:
               if(date==1){
                   return 2;
               }else if(date==2){
                   return 3;
               }else if(date==3){
                   return 4;
               }else if(date==4){
                   return 5;
               }else if(date==5){
                   return 6;
               }else if(date==6){
                   return 7;
               }else {
                   return date-6;
               }
       }
        // Reached only when firstday is outside 1 to 7, and no valid input produces this 0.
        return 0;
    }
}
