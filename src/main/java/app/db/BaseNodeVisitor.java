/*
 * Gives every SQLite parse-tree node type a default handler that walks its children, so a subclass
 * can react to a few node kinds while the walk still reaches every descendant. Control runs in a
 * loop: visitChildren calls accept on each child, the generated context calls the matching visitX
 * method, visitX forwards to the typed visit overload, and that overload calls visitChildren
 * again. Results pass back up through the inherited aggregateResult, which by default keeps only
 * the last child's result. The class declares no fields, so any state a walk needs belongs to
 * subclasses.
 */
package app.db;

import androidx.room.parser.SQLiteParser;
import androidx.room.parser.SQLiteParserBaseVisitor;

/**
 * Every NodeVisitor overload here just returns visitChildren(node). A subclass therefore overrides
 * only the node types it handles, and the rest get the inherited default. This class implements
 * all of them, so if an overload is added to NodeVisitor without a matching method here, every
 * concrete subclass must implement it or fail to compile.
 */
public abstract class BaseNodeVisitor extends SQLiteParserBaseVisitor<Object> implements NodeVisitor {

  /**
   * An override here replaces visitChildren for that node type only. Return super.visit(node) from
   * the override to keep the default behaviour as well.
   */
  @Override
  public Object visit(SQLiteParser.Rollback_stmtContext node) {
    // visitChildren starts from defaultResult, which is null, and replaces it with each child's
    // result through aggregateResult, so a node with no children gives null. With children [rule
    // node R, token T] the result is visitTerminal's null for T and R's result is lost; with [T,
    // R] the result is R's.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Column_nameContext node) {
    // A caller holding this node typed as ParseTree does not bind here directly: the inherited
    // visit(ParseTree) calls accept, the node calls visitColumn_name, and that lands here, so both
    // paths run the same override.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Conflict_clauseContext node) {
    // A subclass override that returns without calling visitChildren or super.visit prunes the
    // walk, and no descendant of this node is visited.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Aggregate_function_invocationContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Savepoint_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Create_trigger_stmtContext node) {
    // Children are visited left to right in the order the parser attached them, so an override
    // deeper inside this statement sees its earlier parts before its later ones.
    return visitChildren(node);
  }

  /**
   * DeleteStmt and DeleteStmtLimited are separate overloads, so overriding one leaves the other on
   * visitChildren.
   */
  @Override
  public Object visit(SQLiteParser.Delete_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Frame_specContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Module_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Raise_functionContext node) {
    // The inherited shouldVisitNextChild is checked before each child and returns true by default;
    // a subclass that makes it return false ends the loop at that point, and this method returns
    // the result gathered from the children already visited.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Foreign_tableContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Pragma_valueContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Update_stmtContext node) {
    // Update_stmt_limitedContext has its own overload further down, so code added for this type
    // never runs for nodes of that type.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Join_constraintContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Asc_descContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Create_table_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Type_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Begin_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Commit_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Pragma_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Alter_table_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Column_constraintContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.With_clauseContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Sql_stmt_listContext node) {
    // With the default aggregation only the last child's result comes back from here, so when this
    // node holds several statements the earlier statements' results are dropped; keep them in
    // subclass state or override aggregateResult to combine them.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Literal_valueContext node) {
    // If every child here is a token, the default result is null, since visitTerminal returns
    // defaultResult for each one; an override that needs the literal's text can read it from
    // node.getText().
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Join_operatorContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Error_messageContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Recursive_cteContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Transaction_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Column_name_listContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Drop_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Table_constraintContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Table_or_subqueryContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.View_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Insert_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Index_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Cte_table_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Update_stmt_limitedContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Window_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Create_index_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Create_view_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Foreign_key_clauseContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Qualified_table_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Unary_operatorContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Compound_operatorContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Table_aliasContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Analyze_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Module_argumentContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Collation_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Column_aliasContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Trigger_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Release_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Select_coreContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Common_table_expressionContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Limit_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Upsert_clauseContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Table_or_index_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Values_clauseContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.ExprContext node) {
    // Where an ExprContext has ExprContext children, each one re-enters this method through accept
    // and visitExpr, so call-stack depth grows with the nesting depth of the expression.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Order_by_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Delete_stmt_limitedContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.ParseContext node) {
    // With no overrides anywhere, a walk from any node returns null: each rule node passes up its
    // last child's result, and every chain of last children ends at a token, an error node or a
    // childless node, all of which give defaultResult.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Column_defContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Sql_stmtContext node) {
    return visitChildren(node);
  }

  /**
   * SimpleFunctionInvocation, AggregateFunctionInvocation and WindowFunctionInvocation are
   * separate overloads, so overriding one leaves the other two on visitChildren.
   */
  @Override
  public Object visit(SQLiteParser.Window_function_invocationContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Filter_clauseContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.KeywordContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Vacuum_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Savepoint_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Schema_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Result_columnContext node) {
    return visitChildren(node);
  }

  /**
   * This is separate from visit(CreateTableStmt), and overriding either leaves the other on
   * visitChildren.
   */
  @Override
  public Object visit(SQLiteParser.Create_virtual_table_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Window_defnContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Factored_select_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Table_function_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.AliasContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Any_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Pragma_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Over_clauseContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Join_clauseContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Table_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Simple_function_invocationContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Signed_numberContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Simple_select_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Compound_select_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.NameContext node) {
    // A Table_nameContext, View_nameContext or any other name node reaches its own overload, not
    // this one, because each visitX passes its exact context type; a visitor that wants every
    // identifier must override each of those overloads.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Common_table_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Select_stmtContext node) {
    // Select_stmt, Simple_select_stmt, Compound_select_stmt, Factored_select_stmt and Select_core
    // each have their own overload, so logic meant for every SELECT form must be placed in each
    // one that the tree contains.
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Frame_clauseContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Ordering_termContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Default_valueContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Attach_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Indexed_columnContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Function_nameContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Detach_stmtContext node) {
    return visitChildren(node);
  }

  @Override
  public Object visit(SQLiteParser.Reindex_stmtContext node) {
    // Tokens and error nodes have no overload here: the inherited visitTerminal and visitErrorNode
    // handle them and return defaultResult, null, so error nodes in the tree reach no NodeVisitor
    // method.
    return visitChildren(node);
  }

  // A tree walk calls the parser's visitX methods; each hands its node to the visit overload above.

  @Override
  public Object visitRollback_stmt(SQLiteParser.Rollback_stmtContext node) {
    // SQLiteParserBaseVisitor's own visitX methods call visitChildren directly; overriding them
    // here is what routes the generated accept calls into the typed overloads, so a subclass
    // override of visit(XContext) takes effect during a walk.
    return visit(node);
  }

  @Override
  public Object visitColumn_name(SQLiteParser.Column_nameContext node) {
    // A subclass that overrides visitColumn_name itself bypasses visit(Column_nameContext) for
    // nodes reached by the walk, while direct calls to that overload still run it, so the two
    // paths can then give different results.
    return visit(node);
  }

  @Override
  public Object visitConflict_clause(SQLiteParser.Conflict_clauseContext node) {
    // An override of visit(Conflict_clauseContext) must not call accept on the same node or pass
    // it to visit(ParseTree), since both come back through this method to that override and
    // recurse without end.
    return visit(node);
  }

  @Override
  public Object visitAggregate_function_invocation(SQLiteParser.Aggregate_function_invocationContext node) {
    return visit(node);
  }

  @Override
  public Object visitSavepoint_name(SQLiteParser.Savepoint_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitCreate_trigger_stmt(SQLiteParser.Create_trigger_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitDelete_stmt(SQLiteParser.Delete_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitFrame_spec(SQLiteParser.Frame_specContext node) {
    return visit(node);
  }

  @Override
  public Object visitModule_name(SQLiteParser.Module_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitRaise_function(SQLiteParser.Raise_functionContext node) {
    return visit(node);
  }

  @Override
  public Object visitForeign_table(SQLiteParser.Foreign_tableContext node) {
    return visit(node);
  }

  @Override
  public Object visitPragma_value(SQLiteParser.Pragma_valueContext node) {
    return visit(node);
  }

  @Override
  public Object visitUpdate_stmt(SQLiteParser.Update_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitJoin_constraint(SQLiteParser.Join_constraintContext node) {
    return visit(node);
  }

  @Override
  public Object visitAsc_desc(SQLiteParser.Asc_descContext node) {
    return visit(node);
  }

  @Override
  public Object visitCreate_table_stmt(SQLiteParser.Create_table_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitType_name(SQLiteParser.Type_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitBegin_stmt(SQLiteParser.Begin_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitCommit_stmt(SQLiteParser.Commit_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitPragma_stmt(SQLiteParser.Pragma_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitAlter_table_stmt(SQLiteParser.Alter_table_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitColumn_constraint(SQLiteParser.Column_constraintContext node) {
    return visit(node);
  }

  @Override
  public Object visitWith_clause(SQLiteParser.With_clauseContext node) {
    return visit(node);
  }

  @Override
  public Object visitSql_stmt_list(SQLiteParser.Sql_stmt_listContext node) {
    // Nothing here resets subclass fields, so a visitor instance reused on a second tree starts
    // with whatever state the first walk left.
    return visit(node);
  }

  @Override
  public Object visitLiteral_value(SQLiteParser.Literal_valueContext node) {
    return visit(node);
  }

  @Override
  public Object visitJoin_operator(SQLiteParser.Join_operatorContext node) {
    return visit(node);
  }

  @Override
  public Object visitError_message(SQLiteParser.Error_messageContext node) {
    return visit(node);
  }

  @Override
  public Object visitRecursive_cte(SQLiteParser.Recursive_cteContext node) {
    return visit(node);
  }

  @Override
  public Object visitTransaction_name(SQLiteParser.Transaction_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitColumn_name_list(SQLiteParser.Column_name_listContext node) {
    return visit(node);
  }

  @Override
  public Object visitDrop_stmt(SQLiteParser.Drop_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitTable_constraint(SQLiteParser.Table_constraintContext node) {
    return visit(node);
  }

  @Override
  public Object visitTable_or_subquery(SQLiteParser.Table_or_subqueryContext node) {
    return visit(node);
  }

  @Override
  public Object visitView_name(SQLiteParser.View_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitInsert_stmt(SQLiteParser.Insert_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitIndex_name(SQLiteParser.Index_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitCte_table_name(SQLiteParser.Cte_table_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitUpdate_stmt_limited(SQLiteParser.Update_stmt_limitedContext node) {
    return visit(node);
  }

  @Override
  public Object visitWindow_name(SQLiteParser.Window_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitCreate_index_stmt(SQLiteParser.Create_index_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitCreate_view_stmt(SQLiteParser.Create_view_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitForeign_key_clause(SQLiteParser.Foreign_key_clauseContext node) {
    return visit(node);
  }

  @Override
  public Object visitQualified_table_name(SQLiteParser.Qualified_table_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitUnary_operator(SQLiteParser.Unary_operatorContext node) {
    return visit(node);
  }

  @Override
  public Object visitCompound_operator(SQLiteParser.Compound_operatorContext node) {
    return visit(node);
  }

  @Override
  public Object visitTable_alias(SQLiteParser.Table_aliasContext node) {
    return visit(node);
  }

  @Override
  public Object visitAnalyze_stmt(SQLiteParser.Analyze_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitModule_argument(SQLiteParser.Module_argumentContext node) {
    return visit(node);
  }

  @Override
  public Object visitCollation_name(SQLiteParser.Collation_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitColumn_alias(SQLiteParser.Column_aliasContext node) {
    return visit(node);
  }

  @Override
  public Object visitTrigger_name(SQLiteParser.Trigger_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitRelease_stmt(SQLiteParser.Release_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitSelect_core(SQLiteParser.Select_coreContext node) {
    return visit(node);
  }

  @Override
  public Object visitCommon_table_expression(SQLiteParser.Common_table_expressionContext node) {
    return visit(node);
  }

  @Override
  public Object visitLimit_stmt(SQLiteParser.Limit_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitUpsert_clause(SQLiteParser.Upsert_clauseContext node) {
    return visit(node);
  }

  @Override
  public Object visitTable_or_index_name(SQLiteParser.Table_or_index_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitValues_clause(SQLiteParser.Values_clauseContext node) {
    return visit(node);
  }

  @Override
  public Object visitExpr(SQLiteParser.ExprContext node) {
    // Every ExprContext the walk reaches passes through here on its way to visit(ExprContext),
    // nested ones included, so overriding that overload alone sees them all unless an ancestor's
    // override prunes the walk.
    return visit(node);
  }

  @Override
  public Object visitOrder_by_stmt(SQLiteParser.Order_by_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitDelete_stmt_limited(SQLiteParser.Delete_stmt_limitedContext node) {
    return visit(node);
  }

  @Override
  public Object visitParse(SQLiteParser.ParseContext node) {
    // Calling visit(ParseContext) directly skips this method but runs the same overload; calling
    // accept or visit(ParseTree) on that node comes through here first.
    return visit(node);
  }

  @Override
  public Object visitColumn_def(SQLiteParser.Column_defContext node) {
    return visit(node);
  }

  @Override
  public Object visitSql_stmt(SQLiteParser.Sql_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitWindow_function_invocation(SQLiteParser.Window_function_invocationContext node) {
    return visit(node);
  }

  @Override
  public Object visitFilter_clause(SQLiteParser.Filter_clauseContext node) {
    return visit(node);
  }

  @Override
  public Object visitKeyword(SQLiteParser.KeywordContext node) {
    return visit(node);
  }

  @Override
  public Object visitVacuum_stmt(SQLiteParser.Vacuum_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitSavepoint_stmt(SQLiteParser.Savepoint_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitSchema_name(SQLiteParser.Schema_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitResult_column(SQLiteParser.Result_columnContext node) {
    return visit(node);
  }

  @Override
  public Object visitCreate_virtual_table_stmt(SQLiteParser.Create_virtual_table_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitWindow_defn(SQLiteParser.Window_defnContext node) {
    return visit(node);
  }

  @Override
  public Object visitFactored_select_stmt(SQLiteParser.Factored_select_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitTable_function_name(SQLiteParser.Table_function_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitAlias(SQLiteParser.AliasContext node) {
    return visit(node);
  }

  @Override
  public Object visitAny_name(SQLiteParser.Any_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitPragma_name(SQLiteParser.Pragma_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitOver_clause(SQLiteParser.Over_clauseContext node) {
    return visit(node);
  }

  @Override
  public Object visitJoin_clause(SQLiteParser.Join_clauseContext node) {
    return visit(node);
  }

  @Override
  public Object visitTable_name(SQLiteParser.Table_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitSimple_function_invocation(SQLiteParser.Simple_function_invocationContext node) {
    return visit(node);
  }

  @Override
  public Object visitSigned_number(SQLiteParser.Signed_numberContext node) {
    return visit(node);
  }

  @Override
  public Object visitSimple_select_stmt(SQLiteParser.Simple_select_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitCompound_select_stmt(SQLiteParser.Compound_select_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitName(SQLiteParser.NameContext node) {
    return visit(node);
  }

  @Override
  public Object visitCommon_table_stmt(SQLiteParser.Common_table_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitSelect_stmt(SQLiteParser.Select_stmtContext node) {
    // The value returned here becomes this node's result inside its parent's visitChildren loop,
    // where the parent's aggregateResult decides whether it survives.
    return visit(node);
  }

  @Override
  public Object visitFrame_clause(SQLiteParser.Frame_clauseContext node) {
    return visit(node);
  }

  @Override
  public Object visitOrdering_term(SQLiteParser.Ordering_termContext node) {
    return visit(node);
  }

  @Override
  public Object visitDefault_value(SQLiteParser.Default_valueContext node) {
    return visit(node);
  }

  @Override
  public Object visitAttach_stmt(SQLiteParser.Attach_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitIndexed_column(SQLiteParser.Indexed_columnContext node) {
    return visit(node);
  }

  @Override
  public Object visitFunction_name(SQLiteParser.Function_nameContext node) {
    return visit(node);
  }

  @Override
  public Object visitDetach_stmt(SQLiteParser.Detach_stmtContext node) {
    return visit(node);
  }

  @Override
  public Object visitReindex_stmt(SQLiteParser.Reindex_stmtContext node) {
    // Each visitX returns exactly what its overload returns and adds no work, so the result values
    // a subclass chooses flow unchanged to whoever started the walk.
    return visit(node);
  }
}
