/*
 * Holds one two-option question with its vote counts and the priority, report, bad-grammar and idQ
 * values set in the constructor. Only the two increment methods change state, and each recomputes
 * both percentages, so the percentage getters return 0 until a vote is counted.
 */
package com.us.mystery.wheel.challenge.sprites;

public class preguntas {

    private int badgrammar;
    String id;
    private String op1,op2;
    //How many times each option was chosen
    private Number op1_votes, op2_votes;
    private float percentage1;
    private float percentage2;
    private int priority;
    private int reported;
    private int idQ;
    private boolean isDone;

    public preguntas(String id, String op1, String op2, Number op1_votes, Number op2_votes,int idQ,int priority,int reported,int badgrammar) {
        this.id=id;
        this.op1 = op1;
        this.op2 = op2;
        this.op1_votes=op1_votes;
        this.op2_votes=op2_votes;
        this.idQ=idQ;
        this.priority=priority;
        this.reported=reported;
        this.badgrammar=badgrammar;
    }
    /**
     * Each share is its count over the sum of both, times 100; with 3 and 1 votes this gives 75
     * and 25.
     */
    private void calcPercentage(){
        percentage1=(op1_votes.floatValue()/(op1_votes.floatValue() + op2_votes.floatValue()))*100;
        percentage2=(op2_votes.floatValue()/(op1_votes.floatValue() + op2_votes.floatValue()))*100;
    }
    public int getPriority(){return priority;}
    public String getOp1(){
        return op1;
    }
    public String getOp2() {
        return op2;
    }
    public String getKey() {
        return id;
    }
    public Number getOp1_votes(){
        return op1_votes;
    }
    public Number getOp2_votes(){
        return op2_votes;
    }
    public int getIdQ(){return idQ;}
    public void incrementOp1_votes(){
        try{
            // intValue drops any fraction before adding, so a stored 2.7 becomes 3, boxed as an
            // Integer.
            op1_votes=op1_votes.intValue()+1;
            calcPercentage();
        }catch (Exception e){
            //Votes unavailable: restart the count with this vote
            op1_votes=1;
            op2_votes=0;
            calcPercentage();
        }

    }
    public void incrementOp2_votes(){
        try{
            op2_votes=op2_votes.intValue()+1;
            calcPercentage();
        }catch (Exception e){
            //Votes unavailable: restart the count with this vote
            op2_votes=1;
            op1_votes=0;
            calcPercentage();
        }

    }
    public float getPercentage1(){
        return percentage1;
    }
    public float getPercentage2(){
        return percentage2;
    }
    public int getReported(){
        return reported;
    }
    public int getBadGrammar(){
        return badgrammar;
    }
}
